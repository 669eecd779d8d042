/*
 * Lets the user pick one of two payout types (1 or 2) and bind it to their account, with a phone
 * number needed only for type 1. When the view is created, getData loads the current account, and
 * showAccountInfo puts the returned type and account into the checkboxes and the phone field.
 * After that, the shared fields type and phone drive the screen. The check listener and the text
 * watcher update them and call refreshButtonState, and onSubmitClick reads them to either open a
 * confirmation dialog or call bindGcash directly. Each request shows the loading indicator first
 * and hides it in both callbacks.
 */
package app.reward.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.RewardTaskEntity
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.views.dialog.CommonSelectDialog
import com.ganhigh.melrinex.R
import app.ui.base.BaseFragment2
import app.ui.base.HttpCallback
import app.api.RemoteApi
import app.databinding.FragmentBindGcashBinding

class GcashAccountFragment : BaseFragment2(), CompoundButton.OnCheckedChangeListener {
    val binding by lazy { FragmentBindGcashBinding.inflate(layoutInflater) }

    private var phone = ""
    /**
     * Only 1 and 2 have behavior; any other value leaves both boxes unchecked and the save button
     * disabled through the else branch of refreshButtonState.
     */
    private var type = 1//1:GCash,2:stars

    /**
     * Only a box becoming checked changes type. If the user unchecks the current box,
     * updateTypeSelection checks it again, so it cannot be cleared by tapping it. A compound
     * button notifies only on a real state change, so this re-entry stops after one more pass.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == binding.checkGcash) {
            if (isChecked) type = 1//选中就改变type
        } else if (buttonView == binding.checkStar) {
            if (isChecked) type = 2
        }
        updateTypeSelection(type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayUtils.setDarkTransparentStatusBar(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvBack.setOnClickListener { onBackClick(it) }
        binding.checkGcash.setOnCheckedChangeListener(this)
        binding.checkStar.setOnCheckedChangeListener(this)
        // afterTextChanged also fires for setText in showAccountInfo, so loading an account fills
        // phone and updates the button without any typing.
        binding.phoneEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                phone = s.toString()
                refreshButtonState()
            }
        })
        binding.tvSave.setOnClickListener { onSubmitClick(it) }
        getData()
    }


    //绑定gcash或者stars账户
    private fun bindGcash() {
        showLoading("")
        // Sends the current type and phone with the fixed code "+63". For type 2 the phone is
        // whatever the disabled field holds. On success this only toasts the server message and
        // does not change the screen.
        val observable = RemoteApi().bindAccount(type, phone, "+63")
        addSubscriber(observable, object : HttpCallback<HttpResult<*>>() {
            override fun onSuccess(result: HttpResult<*>) {
                hideLoading()
                ToastUtils.showShort(result.message)
            }

            override fun onFail(errorMsg: String) {
                hideLoading()
                ToastUtils.showShort(errorMsg)
            }
        })
    }

    private fun getData() {
        showLoading("")
        val observable = RemoteApi().fetchGuildList()
        addSubscriber(observable, object : HttpCallback<HttpResult<*>>() {
            override fun onSuccess(result: HttpResult<*>) {
                hideLoading()
                // The type is stored before showAccountInfo runs. updateTypeSelection then applies
                // data.type again through the checkbox listener. Both casts throw
                // ClassCastException if data is not a RewardTaskEntity.
                type = (result.data as RewardTaskEntity).type
                showAccountInfo(result.data as RewardTaskEntity)
            }

            override fun onFail(errorMsg: String) {
                hideLoading()
                ToastUtils.showShort(errorMsg)
            }
        })
    }


    private fun onBackClick(view: View) {
        this.activity?.finish()
    }

    private fun onSubmitClick(view: View?) {
        // Type 1 goes through the confirmation dialog, which calls bindGcash on Yes. Type 2 binds
        // at once. Any other type does nothing.
        if (type == 1) {//gcash
            if (TextUtils.isEmpty(phone) && phone.length < 10) {
                ToastUtils.showLong("Please enter 10 digit number")
                return
            } else {//弹框提示电话是否正确
                showConfirmDialog()
            }
        } else if (type == 2) {//star
            bindGcash()
        }

    }

    /**
     * For type 1 the button needs at least 10 characters: 9 characters gives a disabled button in
     * c_a2, 10 gives an enabled one in c_33. It counts characters, not digits.
     */
    private fun refreshButtonState() {
        if (type == 1) {//gcash
            binding.tvSave.isEnabled = phone.length >= 10
            binding.tvSave.setTextColor(if (phone.length >= 10) resources.getColor(R.color.c_33) else resources.getColor(R.color.c_a2))
        } else if (type == 2) {//star
            binding.tvSave.isEnabled = true
            binding.tvSave.setTextColor(resources.getColor(R.color.c_33))
        } else {
            binding.tvSave.isEnabled = false
            binding.tvSave.setTextColor(resources.getColor(R.color.c_a2))
        }

    }

    /**
     * The dialog text shows "+63" followed by the current phone. "No" only closes the choice, and
     * "Yes" is the only path to bindGcash from here.
     */
    private fun showConfirmDialog() {
        val dialog = CommonSelectDialog(requireContext())
        dialog.setTopTitle("Are you Sure!")
            .setContentTitle("Rewards will be paid to your GCash account : +63${phone}")
            .setRightTitle("Yes")
            .setLeftTitle("No")
            .setCanceled(false)
            .setListener(object : CommonSelectDialog.SelectListener {
                override fun leftClick() {
                }

                override fun rightClick() {
                    bindGcash()
                }
            })
            .showDialog()
    }

    /**
     * First resets both labels and both boxes to their unselected colors, then highlights only the
     * chosen type. The phone field is editable only for type 1. Ending with refreshButtonState
     * keeps the button in step with the new type.
     */
    private fun updateTypeSelection(type: Int) {
        binding.checkGcash.isChecked = type == 1
        binding.checkStar.isChecked = type == 2
        binding.starTip.setTextColor(requireContext().resources.getColor(R.color.c_bb))
        binding.gcashTip.setTextColor(requireContext().resources.getColor(R.color.c_bb))
        binding.checkGcash.setTextColor(requireContext().resources.getColor(R.color.c_99))
        binding.checkStar.setTextColor(requireContext().resources.getColor(R.color.c_99))
        binding.phoneEdit.isEnabled = type == 1
        when (type) {
            1 -> {
                binding.gcashTip.setTextColor(requireContext().resources.getColor(R.color.c_33))
                binding.checkGcash.setTextColor(requireContext().resources.getColor(R.color.c_58))
            }

            2 -> {
                binding.starTip.setTextColor(requireContext().resources.getColor(R.color.c_33))
                binding.checkStar.setTextColor(requireContext().resources.getColor(R.color.c_58))
            }
        }
        refreshButtonState()
    }

    //显示账户信息
    private fun showAccountInfo(data: RewardTaskEntity) {
        // updateTypeSelection runs before setText, so when the text watcher calls
        // refreshButtonState, type already holds the loaded value. An empty account clears the
        // field and shows "+63"; otherwise the server's code is shown.
        updateTypeSelection(data.type)
        if (TextUtils.isEmpty(data.account)) {
            binding.phoneEdit.setText("")
            binding.tvCode.text = "+63"
        } else {
            binding.phoneEdit.setText(data.account)
            binding.tvCode.text = data.code
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
