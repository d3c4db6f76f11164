/*
 * A bottom-sheet view that offers the saved signature, the saved initials and a date stamp for
 * insertion into the document. The constructor inflates the layout, wires the click handlers,
 * registers an observer on PanelMonitor's sign-picture observable, and loads both signatures
 * through SignIOProxy under the keys "create_signature" and "create_initials". The SignType and
 * RectF fields act as a cache: a refresh reads storage only while the cached type is null, so
 * deletes and change notifications clear the cache before they refresh. Every insert, create or
 * close action ends by invoking the callback stored by finishDialog.
 */
package com.misavan.pdf.reader.shell.sign

import android.content.Context
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.misavan.pdf.reader.NewPDFReader
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.BottomSheetSignContentViewBinding
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.reader.dialog.PDFDialogUtils
import com.misavan.pdf.reader.shell.sign.type.DateSignManager
import com.misavan.pdf.reader.sign.SignIOProxy
import com.misavan.pdf.reader.sign.SignType
import com.misavan.pdf.reader.sign.data.DateSign
import com.pelveno.core.common.imageloader.utils.HandlerUtil
import com.pelveno.pay.GlobalPay

import java.util.Date
import java.util.Locale

class BottomSheetSignContentView : LinearLayout {
    private val sign: BottomSheetSignContentViewBinding
    private var mSignType: SignType? = null
    /**
     * Set only when the signature read from storage has valid ink; otherwise it keeps its earlier
     * value, which may be null.
     */
    private var mSignInkRectF: RectF? = null
    private var mInitialsSignType: SignType? = null
    private var mInitialsSignInkRectF: RectF? = null
    private var mSignIOProxy: SignIOProxy? = null
    private var mFinishCallback: (() -> Unit)? = null
    /**
     * 签名图片变化的监听
     */
    private var mSignPicObserver: SignPicChangeObservable.Observer? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both refreshes run once now and again in the callback posted through HandlerUtil, so the
     * signature views are filled immediately and rebuilt once more later.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr) {
        sign = BottomSheetSignContentViewBinding.inflate(LayoutInflater.from(context), this, true)
        mSignIOProxy = SignIOProxy()
        initListener()
        registerSignChangeObserver()
        refreshCreateSign()
        refreshInitialsSign()
        HandlerUtil.getInstance().post {
            refreshCreateSign()
            refreshInitialsSign()
        }
    }

    private fun initListener() {
        sign.newSignText.setOnClickListener { onCreateSignClicked() }
        sign.newInitialsSignText.setOnClickListener { onCreateInitialsClicked() }
        sign.signLayout.setOnClickListener { onSignClicked() }
        sign.initialsSignLayout.setOnClickListener { onInitialsSignClicked() }
        sign.dateSign.setOnClickListener { showDateSign() }
        sign.signDeleteButton.setOnClickListener { onDeleteSignClicked() }
        sign.initialsSignDeleteButton.setOnClickListener { onDeleteInitialsClicked() }
        sign.close.setOnClickListener { onCloseClicked() }
    }
    
    private fun onCloseClicked(){
        mFinishCallback?.invoke()
    }

    private fun onDeleteInitialsClicked() {
        // The cached type must be cleared, because refreshInitialsSign reads storage again only
        // when mInitialsSignType is null.
        mSignIOProxy!!.delete("create_initials")
        mInitialsSignType = null
        refreshInitialsSign()
    }

    private fun onDeleteSignClicked() {
        // Clearing mSignType makes refreshCreateSign read storage again, so the view shows the
        // create prompt if nothing remains under the key.
        mSignIOProxy!!.delete("create_signature")
        mSignType = null
        refreshCreateSign()
    }

    private fun onSignClicked() {
        // Passes a copy of the cached ink rect, so the inserted sign does not share the cached
        // RectF instance.
        SignUtil.insertSign(mSignType, RectF(mSignInkRectF))
        mFinishCallback?.invoke()
    }

    private fun onInitialsSignClicked() {
        SignUtil.insertSign(mInitialsSignType, RectF(mInitialsSignInkRectF))
        mFinishCallback?.invoke()
    }

    private fun showDateSign() {
        // The input dialog is prefilled with today's date in the default locale's medium date
        // format, and the user's text goes to onDateSignPicked.
        PDFDialogUtils.showInputDialog(context,
            context.getString(R.string.sign_not_set),
            java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault())
                .format(Date())) {text->
            onDateSignPicked(text)
        }
    }

    private fun onDateSignPicked(text:String) {
        // Empty input is ignored: nothing is saved or inserted, and the sheet stays open.
        if (!TextUtils.isEmpty(text)) {
            DateSignManager.getInstance().saveDateSign(text, System.currentTimeMillis())
            // Reads the DateSign back from the manager after saving, so the inserted rect uses the
            // bounds the manager stores for it.
            val datSign: DateSign = DateSignManager.getInstance().dateSign
            SignUtil.insertSign(
                SignType(
                    datSign
                ), RectF(
                    datSign.rect_left,
                    datSign.rect_top,
                    datSign.rect_right,
                    datSign.rect_bottom
                )
            )
            mFinishCallback?.invoke()
        }
    }

    private fun onCreateSignClicked() {
        // The finish callback runs as soon as toNextActivity returns; on the ad path this happens
        // before the activity is opened.
        toNextActivity("create_signature")
        mFinishCallback?.invoke()
    }

    private fun onCreateInitialsClicked() {
        toNextActivity("create_initials")
        mFinishCallback?.invoke()
    }

    private fun toNextActivity(url: String) {
        // Opening is gated behind showAdThen only when the host is a NewPDFReader and nothing has
        // been purchased; otherwise the activity opens directly.
        if (context is NewPDFReader && !GlobalPay.purchase.isPurchased()) {
            (context as NewPDFReader).showAdThen({
                doOpen(
                    this,
                    url
                )
            }, true)
        } else {
            doOpen(this, url)
        }
    }
    
    private fun doOpen(view: BottomSheetSignContentView, url: String) {
        SignMainActivity.jump(view.context, url)
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun finishDialog(finishCallback:() -> Unit) {
        mFinishCallback = finishCallback
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mSignPicObserver?.also {
            // Unregisters the observer that the constructor registered, so the observable no
            // longer calls back into this view after it is detached.
            PanelMonitor.getInstance().signPicChangeObservable.unregisterObserver(it)
        }
    }

    /**
     * 注册监听，监听签名图片变化
     */
    private fun registerSignChangeObserver() {
        mSignPicObserver = object :SignPicChangeObservable.Observer{
            override fun onChangeListener(imgUrl: String?) {
                // Only the two known keys trigger a reload; any other value, including null, is
                // ignored.
                if (imgUrl == "create_signature") {
                    mSignType = null
                    refreshCreateSign()
                } else if (imgUrl == "create_initials") {
                    mInitialsSignType = null
                    refreshInitialsSign()
                }
            }
        }
        PanelMonitor.getInstance().signPicChangeObservable.registerObserver(mSignPicObserver!!)
    }

    /**
     * 刷新签名布局
     */
    private fun refreshCreateSign() {
        try {
            // A read is attempted only when nothing is cached. If the ink is not valid, the type
            // is still cached but the rect is not updated.
            if (mSignType == null) {
                mSignType = mSignIOProxy!!.read("create_signature")
                if (mSignType?.isInkValid == true) {
                    mSignInkRectF = mSignType!!.mInk.inkRect
                    DataStates.getInstance().addSignStateRectF(mSignType!!.id)
                }
            }
            // The ink view's night mode follows DataStates' reflow mode on every refresh,
            // including refreshes that find a cached type.
            sign.signInk.setNightMode(DataStates.isReflowMode())
            if (mSignType == null) {
                sign.newSignText.visibility = VISIBLE
                sign.signLayout.visibility = GONE
            } else {
                sign.newSignText.visibility = GONE
                sign.signLayout.visibility = VISIBLE
                sign.signInk.visibility = VISIBLE
                sign.signInk.draw(mSignType, mSignInkRectF)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            sign.newSignText.visibility = VISIBLE
            sign.signLayout.visibility = GONE
        }
    }

    /**
     * 刷新缩写签名布局
     */
    fun refreshInitialsSign() {
        try {
            if (mInitialsSignType == null) {
                mInitialsSignType = mSignIOProxy!!.read("create_initials")
                if (mInitialsSignType?.isInkValid == true) {
                    mInitialsSignInkRectF = mInitialsSignType!!.mInk.inkRect
                    DataStates.getInstance().addSignStateRectF(mInitialsSignType!!.id)
                }
            }
            sign.initialsSignInk.setNightMode(DataStates.isReflowMode())
            if (mInitialsSignType == null) {
                sign.newInitialsSignText.visibility = VISIBLE
                sign.initialsSignLayout.visibility = GONE
            } else {
                sign.newInitialsSignText.visibility = GONE
                sign.initialsSignLayout.visibility = VISIBLE
                sign.initialsSignInk.visibility = VISIBLE
                sign.initialsSignInk.draw(mInitialsSignType, mInitialsSignInkRectF)
            }
        } catch (e:Exception) {
            e.printStackTrace()
            sign.newInitialsSignText.visibility = VISIBLE
            sign.initialsSignLayout.visibility = GONE
        }
    }

}
