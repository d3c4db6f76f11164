/*
 * Shows a screen where the user draws a signature, chooses pen colour and size, and on confirm
 * saves the ink, reads it back and inserts it. jump starts it with the signature type as an extra.
 * onCreate goes fullscreen and edge-to-edge, then initView builds the file paths from that type
 * and stores them in preferences. It also wires the view model's three button events and the
 * colour and size buttons.
 */
package com.misavan.pdf.reader.shell.sign

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.ActivitySignMainBinding
import com.misavan.pdf.reader.sign.data.SignConstants
import com.pelveno.tool.util.PrefsUtils
import java.io.File

class SignMainActivity : AppCompatActivity() {
    /**
     * Lazy, so the layout is first inflated when setContentView reads binding.root, before
     * initView touches any view.
     */
    private val binding: ActivitySignMainBinding by lazy {
        inflateBinding(this)
    }
    var signMainVM: SignMainVM? = null
    var picFile: File? = null
    var pointsFile: File? = null
    var SIGN_TYPE = "create_signature"
    val SIGN_POINTS_EXTEND = ".txt"

    companion object {
        /**
         * With a null context the intent is built but no activity starts.
         */
        fun jump(context: Context?, type: String) {
            val intent = Intent(context, SignMainActivity::class.java)
            intent.putExtra("current_sign_type", type)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        enableEdgeToEdge()
        setContentView(binding.root)
        initView(savedInstanceState)
    }

    fun initView(bundle: Bundle?) {
        signMainVM = ViewModelProvider(this).get(
            SignMainVM::class.java
        )
        binding.signMain = signMainVM
        // If the extra is absent, toString() on null yields the text "null", which then names both
        // files.
        SIGN_TYPE = intent.getStringExtra("current_sign_type").toString()
        picFile = File(
            SignConstants.SIGN_PIC_PARENT, "$SIGN_TYPE.png"
        )
        // The picture path is the same on every opening for one type, but the points file gets a
        // fresh name each time, e.g. type "create_signature" at millis 1000 gives
        // "create_signature1000.txt".
        pointsFile = File(
            SignConstants.SIGN_POINTS_PARENT,
            "$SIGN_TYPE${System.currentTimeMillis()}$SIGN_POINTS_EXTEND"
        )
        // Both paths are stored before anything is drawn. The !! throws if PrefsUtils has no
        // instance yet.
        PrefsUtils.instance!!.putString("sign_pic", picFile!!.absolutePath)
        PrefsUtils.instance!!.putString("sign_points", pointsFile!!.absolutePath)
        signMainVM?.leftBackButton?.observe(this) {
            finish()
        }
        signMainVM?.leftTextButton?.observe(this) {
            binding.signLayout.clear()
        }
        // saveInk must run before read, since read loads what was just saved under SIGN_TYPE. A
        // failure skips both the insert and the change notification, but the screen still
        // finishes.
        signMainVM?.rightTextButton?.observe(this) {
            binding.signLayout.saveInk(SIGN_TYPE)
            binding.signLayout.clear()
            try {
                val createSign = binding.signLayout.inkIO.read(SIGN_TYPE)
                // The RectF copy constructor gives insertSign its own rectangle rather than the
                // ink's.
                SignUtil.insertSign(createSign, RectF(createSign.mInk.inkRect))
                PanelMonitor.getInstance().signPicChangeObservable.notifyChange(
                    SIGN_TYPE
                )
            } catch (e: Throwable) {
                // a signature that cannot be read back is not inserted
            }
            finish()
        }
        // Initial state shows black and the middle size, matching the 8f pen size set below.
        updateSelectedColor(resources.getColor(R.color.font_color_black))
        updateButtonStates(binding.fontSizeMiddle)
        binding.signLayout.setPenSize(8f)
        //Color
        binding.fontColorBlack.setOnClickListener {
            binding.signLayout.setPenColor(resources.getColor(R.color.font_color_black))
            updateSelectedColor(resources.getColor(R.color.font_color_black))
        }
        binding.fontColorRed.setOnClickListener {
            binding.signLayout.setPenColor(resources.getColor(R.color.font_color_red))
            updateSelectedColor(resources.getColor(R.color.font_color_red))
        }
        binding.fontColorBlue.setOnClickListener {
            binding.signLayout.setPenColor(resources.getColor(R.color.font_color_blue))
            updateSelectedColor(resources.getColor(R.color.font_color_blue))
        }
        //Size
        binding.fontSizeSmall.setOnClickListener {
            updateButtonStates(binding.fontSizeSmall)
            binding.signLayout.setPenSize(6f)
        }
        binding.fontSizeMiddle.setOnClickListener {
            updateButtonStates(binding.fontSizeMiddle)
            binding.signLayout.setPenSize(8f)
        }
        binding.fontSizeBig.setOnClickListener {
            updateButtonStates(binding.fontSizeBig)
            binding.signLayout.setPenSize(10f)
        }
    }

    /**
     * Compares resolved colour ints, so a button is selected only when its colour equals the one
     * passed in.
     */
    private fun updateSelectedColor(selectedColor: Int) {
        val resources = resources
        binding.fontColorBlack.isSelected = resources.getColor(R.color.font_color_black) == selectedColor
        binding.fontColorRed.isSelected = resources.getColor(R.color.font_color_red) == selectedColor
        binding.fontColorBlue.isSelected = resources.getColor(R.color.font_color_blue) == selectedColor
    }

    /**
     * All filters are cleared first so only the chosen size button stays tinted.
     */
    private fun updateButtonStates(selectedButton: ImageView) {
        binding.fontSizeSmall.clearColorFilter()
        binding.fontSizeMiddle.clearColorFilter()
        binding.fontSizeBig.clearColorFilter()
        selectedButton.setColorFilter(resources.getColor(R.color.sign_size_selected))
    }

    /**
     * Inflated with no parent and not attached. setContentView attaches the root later.
     */
    private fun inflateBinding(activity: SignMainActivity): ActivitySignMainBinding {
        val from = LayoutInflater.from(activity)
        val dataBinding = DataBindingUtil.inflate<ActivitySignMainBinding>(
            from, R.layout.activity_sign_main, null, false, null
        )
        return dataBinding
    }
}
