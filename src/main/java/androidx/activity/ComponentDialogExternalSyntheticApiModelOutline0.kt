/*
 * Gathers one-line wrappers around Android framework and library calls as static overloads sharing
 * one name, each handing its arguments straight to a single constructor, setter or method and
 * returning any result unchanged. No state is kept between calls, so the overloads are independent
 * and can be called in any order.
 */
package androidx.activity

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.TypedArray
import android.util.AttributeSet
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Holds platform API calls outlined into separate static methods.
 */
object ComponentDialogExternalSyntheticApiModelOutline0 {
    /**
     * This overload has an empty body, so calling it has no effect.
     */
    @JvmStatic
    fun m() {
    }

    @JvmStatic
    fun m(configuration: Configuration, colorMode: Int) {
        // Changes the passed configuration object itself rather than returning a changed copy.
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun m(searchAutoComplete: SearchView.SearchAutoComplete) {
        searchAutoComplete.refreshAutoCompleteResults()
    }

    @JvmStatic
    fun m(searchAutoComplete: SearchView.SearchAutoComplete, mode: Int) {
        searchAutoComplete.setInputMethodMode(mode)
    }

    @JvmStatic
    fun m(id: String?, name: CharSequence?, importance: Int): NotificationChannel {
        // Nothing is checked here; the arguments reach the constructor exactly as given.
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    fun m(dialog: ComponentDialog): OnBackInvokedDispatcher {
        return dialog.getOnBackInvokedDispatcher()
    }

    @JvmStatic
    fun m(id: String?, name: CharSequence?): NotificationChannelGroup {
        return NotificationChannelGroup(id, name)
    }

    @JvmStatic
    fun m(intent: Intent?): JobWorkItem {
        return JobWorkItem(intent)
    }

    @JvmStatic
    fun m(layout: CoordinatorLayout, context: Context?, styleable: IntArray?, attrs: AttributeSet?, typedArray: TypedArray?, defStyleAttr: Int, defStyleRes: Int) {
        // All seven arguments are passed on in the same order.
        layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes)
    }

    /**
     * This one does nothing either; its separate name lets it sit beside the other empty overload,
     * which has the same empty parameter list.
     */
    @JvmStatic
    fun `m$1`() {
    }
}
