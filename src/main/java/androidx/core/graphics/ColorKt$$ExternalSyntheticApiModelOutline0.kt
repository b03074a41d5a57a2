/*
 * Static forwarding helpers: each non-empty method passes its arguments unchanged to one Android
 * platform or CoordinatorLayout call and returns that call's result, so Java code can reach it
 * through one static method. The methods share no state and need no call order, and the overloads
 * named m differ only in their parameter lists.
 */
package androidx.core.graphics

import android.app.Notification
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.res.TypedArray
import android.hardware.camera2.MultiResolutionImageReader
import android.hardware.camera2.params.MultiResolutionStreamInfo
import android.os.flagging.AconfigStorageReadException
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout

object `ColorKt$$ExternalSyntheticApiModelOutline0` {
    /**
     * Reads the exception's errorCode property with no mapping or default value.
     */
    @JvmStatic
    fun m(e: AconfigStorageReadException): Int = e.errorCode

    @JvmStatic
    fun m(): Notification.ProgressStyle = Notification.ProgressStyle()

    @JvmStatic
    fun m(intent: Intent?): JobWorkItem = JobWorkItem(intent)

    @JvmStatic
    fun m(
        context: Context?,
        id: String?,
    ): ShortcutInfo.Builder = ShortcutInfo.Builder(context, id)

    /**
     * All four arguments reach the constructor in the same order, with no checks on format,
     * maxImages or usage.
     */
    @JvmStatic
    fun m(
        streams: Collection<MultiResolutionStreamInfo>?,
        format: Int,
        maxImages: Int,
        usage: Long,
    ): MultiResolutionImageReader = MultiResolutionImageReader(streams, format, maxImages, usage)

    // Intentionally empty.
    @JvmStatic
    fun m_3() {
    }

    /**
     * Returns nothing, so any effect comes from the layout's own handling of the saved attribute
     * data.
     */
    @JvmStatic
    fun m(
        layout: CoordinatorLayout,
        context: Context,
        styleable: IntArray,
        attrs: AttributeSet,
        typedArray: TypedArray,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) {
        layout.saveAttributeDataForStyleable(
            context,
            styleable,
            attrs,
            typedArray,
            defStyleAttr,
            defStyleRes
        )
    }

    // Intentionally empty.
    @JvmStatic
    fun `m$1`() {
    }
}
