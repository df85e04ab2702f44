/*
 * Shows a key-entry screen that checks an access key with the server, then opens the status screen
 * or explains why the key was rejected. The field is prefilled from TokenStore, and a text watcher
 * keeps the connect button enabled only while the trimmed input has at least 8 characters.
 * Submitting disables the button, runs the API call in the lifecycle coroutine scope, saves the
 * key only when it is valid, and re-evaluates the button afterwards. A separate coroutine checks
 * for an update. binding and store are set in onCreate before any handler can use them.
 */
package com.obvedex.vpn.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.obvedex.vpn.R
import com.obvedex.vpn.data.ApiClient
import com.obvedex.vpn.data.TokenStore
import com.obvedex.vpn.databinding.ActivityMainBinding
import com.obvedex.vpn.update.UpdateChecker
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var store: TokenStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        store = TokenStore(this)

        // orEmpty leaves the field blank when no key is stored.
        binding.tokenInput.setText(store.getToken().orEmpty())

        // Runs before the watcher is attached, so the prefilled text never reaches the watcher and
        // the button state must be set here.
        updateConnectEnabled()

        // Анимация появления блоков при запуске
        playEnterAnim()

        binding.tokenInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = updateConnectEnabled()
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.connectButton.setOnClickListener { submitToken() }

        binding.getKeyButton.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(BOT_URL)))
        }

        // setText("") fires the watcher, which disables the connect button again.
        binding.clearKeyButton.setOnClickListener {
            store.setToken(null)
            binding.tokenInput.setText("")
            Snackbar.make(binding.root, "Ключ очищен — вставь новый", Snackbar.LENGTH_SHORT).show()
        }

        // Проверка обновлений
        maybeOfferUpdate()
    }

    private fun playEnterAnim() {
        // The logo is looked up by id and null-checked, so its fade is skipped if the view is
        // absent.
        val logo = binding.root.findViewById<View>(R.id.brandLogo)
        logo?.alpha = 0f
        logo?.animate()?.alpha(1f)?.setDuration(500)?.start()
        binding.brand.alpha = 0f
        binding.brand.translationY = -24f
        binding.brand.animate().alpha(1f).translationY(0f).setDuration(450).start()
        binding.tokenCard.alpha = 0f
        binding.tokenCard.translationY = 40f
        // The start delays are staggered at 0, 0, 120 and 220 ms, so the blocks appear one after
        // another.
        binding.tokenCard.animate().alpha(1f).translationY(0f).setStartDelay(120).setDuration(450).start()
        binding.connectButton.alpha = 0f
        binding.connectButton.animate().alpha(1f).setStartDelay(220).setDuration(400).start()
    }

    private fun submitToken() {
        // Uses the same trim rule as updateConnectEnabled, so "  abcdefgh " counts as 8 characters
        // and passes.
        val token = binding.tokenInput.text?.toString()?.trim().orEmpty()
        if (token.length < 8) {
            Snackbar.make(binding.root, "Введи ключ (8 символов)", Snackbar.LENGTH_SHORT).show()
            return
        }
        // Blocks repeat taps while the request is in flight.
        binding.connectButton.isEnabled = false
        lifecycleScope.launch {
            try {
                val r = ApiClient.api.checkToken(token)
                if (!r.valid) {
                    // A null days_left counts as 0, so an invalid key with unknown days gets the
                    // expired message.
                    val msg = if ((r.days_left ?: 0) <= 0)
                        "Подписка закончилась. Возьми новый ключ в @acmekeysbot"
                    else "Ключ недействителен"
                    Snackbar.make(binding.root, msg, Snackbar.LENGTH_LONG).show()
                } else {
                    // Only keys the server accepts are persisted.
                    store.setToken(token)
                    startActivity(Intent(this@MainActivity, StatusActivity::class.java)
                        .putExtra("days", r.days_left ?: 0))
                }
            } catch (e: Exception) {
                Snackbar.make(binding.root, "Ошибка API: ${e.message}", Snackbar.LENGTH_LONG).show()
            } finally {
                // Recomputes the button state from the current text instead of simply re-enabling
                // it.
                updateConnectEnabled()
            }
        }
    }

    private fun maybeOfferUpdate() {
        lifecycleScope.launch {
            // A null result means no update, and the coroutine ends without showing anything.
            val upd = UpdateChecker.check() ?: return@launch
            Snackbar.make(binding.root,
                "Обновление ${upd.versionName}: ${upd.notes}",
                Snackbar.LENGTH_INDEFINITE
            ).setAction("Скачать") {
                UpdateChecker.downloadAndInstall(this@MainActivity, upd)
            }.show()
        }
    }

    private fun updateConnectEnabled() {
        val n = binding.tokenInput.text?.toString()?.trim()?.length ?: 0
        binding.connectButton.isEnabled = n >= 8
    }

    companion object { private const val BOT_URL = "https://t.me/acmekeysbot" }
}
