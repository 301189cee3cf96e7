/*
 * Shows a success screen with an amount and a phone number, both passed in at construction. The
 * toolbar back button and the finish button both call the presenter's close(), so the two ways out
 * behave alike.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import bindings.QiwiSuccessRouter

import qiwi.QiwiSuccessPresenter

import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

import uz.onlinetaxi.driver.R

@SuppressLint("ViewConstructor")
class QiwiSuccessView(
    private val digits: String,
    private val phone: String,
    router: QiwiSuccessRouter,
    presenter: QiwiSuccessPresenter,
    context: Context
) : BaseFrameLayout<QiwiSuccessRouter, QiwiSuccessPresenter>(router, presenter, context) {

    @BindView(R.id.qiwi_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.f_fpfinish_money_text_summa)
    lateinit var textViewSumma: TextView

    @BindView(R.id.f_fpfinish_money_text_phone)
    lateinit var textViewPhone: TextView

    override fun onCreate() {
        super.onCreate()
        // Binding must run before the lateinit views below are touched; reading any of them
        // unbound throws.
        ButterKnife.bind(this)
        toolbar.setTitle(context.getString(R.string.pay_qiwi_header))
        toolbar.setOnBackClickListener { QiwiSuccessView.goBack(this) }

        // digits is inserted as given, with no number formatting; "150" becomes "150 so’m".
        val summaText = String.format("%s %s", digits, "so\u2019m")
        textViewSumma.text = summaText
        textViewPhone.text = phone
    }

    @OnClick(R.id.qiwi_success_finish)
    fun onFinishClick() {
        presenter.close()
    }

    companion object {
        internal fun goBack(qiwiSuccessViewIn: QiwiSuccessView) {
            qiwiSuccessViewIn.presenter.close()
        }
    }
}
