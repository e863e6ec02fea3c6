/*
 * Adds a clear mark to an edit field by putting a drawable in its right compound slot. Text
 * changes and focus changes both call updateClearMark, which adds or removes the mark.
 * onTouchEvent clears the text when a touch is released over the mark.
 */
package com.melmerio.busticketsale.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * An input field with a clear mark at its right end: the mark shows while the field has focus
 * and holds text, and a tap on it empties the field.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.support.v7.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Bounds are set here because setCompoundDrawables draws with the drawable's own bounds. A
     * missing resource leaves the mark null, so it is never shown.
     */
    private val clearDrawable: Drawable? =
        ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply {
            val size = (textSize * 1.2f).toInt()
            setBounds(0, 0, size, size)
        }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateClearMark()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        updateClearMark()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearMark()
    }

    private fun updateClearMark() {
        val show = hasFocus() && !text.isNullOrEmpty()
        val d = compoundDrawables
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(d[0], d[1], if (show) clearDrawable else null, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val mark = compoundDrawables[2]
        // Hits the strip to the right of the text. With width 300, paddingRight 10 and
        // totalPaddingRight 60, a release at x from 240 to 290 clears the field.
        if (mark != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingRight && event.x <= width - paddingRight) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
