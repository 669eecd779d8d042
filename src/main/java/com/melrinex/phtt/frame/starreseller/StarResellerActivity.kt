/*
 * Lets a reseller send stars from their balance to another user by id. initData may open the rules
 * page once, wires navigation, mirrors the two input fields into sendId and sendStars, and loads
 * the balance. The send button is enabled only when both fields are non-empty. Pressing it first
 * looks up the user id; a found user gets a confirm dialog, whose callback posts the transfer. A
 * successful transfer clears the fields and shows the new balance, while the onOtherFail paths
 * show a failure dialog with type 1 for the lookup and 2 for the transfer.
 */
package com.melrinex.phtt.frame.starreseller

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.phtt.base.BaseEHolderActivity
import com.melrinex.phtt.basevb.BaseBindingActivity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.ResellerEntity
import com.melrinex.phtt.bean.UserEntity
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.DrawableMapper
import com.melrinex.phtt.utils.UserPrefs
import com.melrinex.phtt.views.dialogkt.StarResellerConfirmDialog
import com.melrinex.phtt.views.dialogkt.StarResellerFailedDialog
import com.ganhigh.melrinex.R
import app.databinding.StarResellerBinding
import app.ui.base.HttpCallback
import app.api.RemoteApi
import ui.ResellerHistoryFragment
import ui.RulesFragment

class StarResellerActivity : BaseBindingActivity<StarResellerBinding>() {

    companion object {
        /**
         * The Intent carries no extras; the page loads everything itself.
         */
        fun createIntent(from: Context): Intent {
            return Intent(from, StarResellerActivity::class.java)
        }
    }

    /**
     * Raw text of the user-id field, updated on every edit.
     */
    private var sendId: String = ""
    /**
     * Amount with commas removed, for example "1,250" becomes "1250"; this value is sent to the
     * server.
     */
    private var sendStars: String = ""

    /**
     * Each request builds its own RemoteApi instance.
     */
    private fun loadUserInfo() {
        val model = RemoteApi()
        showLoading("")
        subscribeFlow(model.fetchQueryResult(sendId), object : HttpCallback<HttpResult<UserEntity>>() {
            override fun onSuccess(result: HttpResult<UserEntity>) {
                dismissLoading()
                val userData = result.data
                // The confirm dialog opens only when data is present and user_id is non-empty;
                // otherwise only the loading indicator is dismissed.
                if (userData != null) {
                    val userEntity = userData as UserEntity
                    if (!TextUtils.isEmpty(userEntity.user_id)) {
                        showConfirmDialog(userEntity)
                    }
                }
            }

            override fun onFail(errorMsg: String) {
                dismissLoading()
                ToastUtils.showShort(errorMsg)
            }

            override fun onOtherFail(message: String) {
                dismissLoading()
                // Type 1 marks a failed user lookup, with the entered id in the message.
                StarResellerFailedDialog.newInstance(1, "${sendId} is not found.")
                    .showNow(supportFragmentManager, "failed_dialog")
            }
        })
    }

    private fun loadBalance() {
        val model = RemoteApi()
        showLoading("")
        subscribeFlow(model.fetchRecommendList(), object : HttpCallback<HttpResult<ResellerEntity>>() {
            override fun onSuccess(result: HttpResult<ResellerEntity>) {
                dismissLoading()
                result.data?.let {
                    val entity = it as ResellerEntity
                    binding.tvStars.text =
                        DrawableMapper.addDigitSeparators(entity.balance.replace(".00", ""))
                }

            }

            override fun onFail(errorMsg: String) {
                dismissLoading()
                ToastUtils.showShort(errorMsg)
            }
        })
    }


    private fun sendStars() {
        val model = RemoteApi()
        showLoading("")
        subscribeFlow(model.sendToStar(sendId, sendStars), object : HttpCallback<HttpResult<ResellerEntity>>() {
            override fun onSuccess(result: HttpResult<ResellerEntity>) {
                dismissLoading()
                ToastUtils.showShort(result.message)

                // Clearing the fields fires both watchers, which reset sendId and sendStars to
                // empty and so disable the send button.
                binding.editSendStar.setText("")
                binding.editUserId.setText("")
                binding.tvStars.text =
                    DrawableMapper.addDigitSeparators((result.data as ResellerEntity).balance)
            }

            override fun onFail(errorMsg: String) {
                dismissLoading()
                ToastUtils.showShort(errorMsg)
            }

            override fun onOtherFail(message: String) {
                dismissLoading()
                // Type 2 marks a failed transfer and passes the attempted amount.
                StarResellerFailedDialog.newInstance(2, sendStars)
                    .showNow(supportFragmentManager, "failed_dialog")
            }
        })
    }

    private fun showConfirmDialog(userEntity: UserEntity) {
        // The amount is captured for display; confirming calls sendStars(), which reads sendId and
        // sendStars as they are at that moment.
        val dialog = StarResellerConfirmDialog.newInstance(userEntity, sendStars)
        dialog.setCallback(object : StarResellerConfirmDialog.ICallback {
            override fun sendConfirm() {
                sendStars()
            }

        })
        dialog.showNow(supportFragmentManager, "reseller_confirm")
    }

    private fun updateSendButton() {
        // For example, id "A1" with an empty amount disables the button and colors it c_a2.
        binding.tvSendReseller.isEnabled =
            !TextUtils.isEmpty(sendId) && !TextUtils.isEmpty(sendStars)
        binding.tvSendReseller.setTextColor(
            if (!TextUtils.isEmpty(sendId) && !TextUtils.isEmpty(sendStars)) {
                resources.getColor(R.color.c_ff)
            } else {
                resources.getColor(R.color.c_a2)
            }
        )
    }

    override fun initData() {
        // Show the rules automatically the first time the page is opened
        if (UserPrefs.isFirstJoinReseller(this)) {
            // The flag is cleared before launching, so the rules open automatically only on the
            // first visit.
            UserPrefs.setFirstJoinReseller(this, false)
            BaseEHolderActivity.start(this, RulesFragment::class.java.name, null)
        }
        binding.tvBack.setOnClickListener {
            finish()
        }

        binding.tvHistory.setOnClickListener {
            BaseEHolderActivity.start(this, ResellerHistoryFragment::class.java.name, null)
        }

        binding.tvRule.setOnClickListener {
            BaseEHolderActivity.start(this, RulesFragment::class.java.name, null)
        }

        binding.editUserId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                sendId = s.toString()
                updateSendButton()
            }

        })

        binding.editSendStar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Commas are stripped first, so the reformat always starts from plain digits.
                sendStars = s.toString().replace(",", "")

                // Reformat the amount with separators without re-entering this watcher
                binding.editSendStar.removeTextChangedListener(this)
                binding.editSendStar.setText(DrawableMapper.addDigitSeparators(sendStars))
                binding.editSendStar.text?.let {
                    // setText moves the cursor, so it is put back at the end of the reformatted
                    // text.
                    binding.editSendStar.setSelection(it.length)
                }
                binding.editSendStar.addTextChangedListener(this)

                updateSendButton()
            }

        })

        binding.tvSendReseller.setOnClickListener {
            // The button starts the user lookup, not the transfer, which runs only after
            // confirmation.
            loadUserInfo()
        }

        // The balance is requested after all listeners are attached.
        loadBalance()
    }

    override fun createBinding(): StarResellerBinding {
        return StarResellerBinding.inflate(layoutInflater)
    }

    override fun initImmersionBar() {
        DisplayUtils.setDarkTransparentStatusBar(this)
    }
}
