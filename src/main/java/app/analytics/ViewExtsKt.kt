@file:JvmName("ViewExtsKt")

package app.analytics

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.lite.R
import app.util.SpanUtils
import util.ToastUtils
import app.util.DimenUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 给分隔符添加一个drawable，并给drawable设置大小，dp
 * @receiver TextView
 * @param drawableRes Int
 * @param size Int
 * @param target String
 */
fun TextView.setDrawableText(@DrawableRes drawableRes: Int, size: Int, target: String = "[coinpic]") {
    // The drawable is made square, size dp on each side.
    val targetSize = DimenUtils.dp2px(context, size)
    SpanUtils.replaceTextWithDrawable(this, target, drawableRes, targetSize, DimenUtils.dp2px(context, size))
}

/**
 * set view all visible or gone
 * @param isVisible Boolean
 * @param views Array<out View?>
 */
fun setAllVisible(isVisible: Boolean, vararg views: View?) =
    views.filterNotNull().forEach { it.visibility = if (isVisible) View.VISIBLE else View.GONE }

/**
 * 短时间视图多次点击处理
 * @param delayTime Long 两次点击的最小间隔
 * @param block Function1<View, Unit>
 */
fun View.setThrottledClickListener(delayTime: Long = 600L, block: (view: View) -> Unit) {
    // Replaces any click listener already set on this view.
    throttledClickListener(delayTime, block).let {
        setOnClickListener(it)
    }
}

/**设置view是否显示**/
fun setVisibleOrGone(v: View?, isShow: Boolean) {
    if (v == null) return
    v.visibility = if (isShow) View.VISIBLE else View.GONE
}

@JvmName("setVisibleOrGoneExt")
fun View?.setVisibleOrGone(isShow: Boolean) = setVisibleOrGone(this, isShow)

/**设置view是否可见**/
fun View.setVisibleOrInvisible(isShow: Boolean) {
    visibility = if (isShow) View.VISIBLE else View.INVISIBLE
}

/**
 * 视图是否可见
 * @receiver View
 * @return Boolean
 */
fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

/**
 * 输入框限制大小并且提示用户,toast文字可空
 * @receiver EditText
 * @param maxSize Int 限制大小
 * @param errorTip String 提示语
 */
fun EditText.limitInputLength(maxSize: Int, errorTip: String?) {
    this.addTextChangedListener(object :TextWatcher{
        override fun afterTextChanged(written: Editable?) {
            if (TextUtils.isEmpty(written.toString())) {
                return
            }
            val editText = this@limitInputLength
            editText.text?.run {
                try {
                    if (this.length > maxSize) {
                        errorTip?.run {
                            ToastUtils.show(errorTip)
                        }
                        // Calling setText here runs this watcher again, but the second pass is
                        // within maxSize and stops; with maxSize 5, pasting "abcdefg" leaves
                        // "abcde".
                        editText.setText(this.subSequence(0, maxSize))
                        // Puts the cursor at the end, since setText would otherwise move it.
                        editText.setSelection(editText.text.length)
                    }
                } catch (e: NumberFormatException) {
                    Log.e("TextViewKtx", "limitAndToast: ", e)
                    editText.setText("")
                }
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence?, startsAt: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun AppCompatActivity.countdownWrapActivity(
    scope: CoroutineScope,
    countdownTotal: Long,
    onCountdownStart: ((scope: CoroutineScope)->Unit)?,
    onCountdownOneSecond: ((millisUntilFinished: Long)->Unit)?,
    onCountdownFinished: (()->Unit)?
): Job {
    return scope.countdownWrap(countdownTotal, onCountdownStart, onCountdownOneSecond, onCountdownFinished)
}

fun Fragment.countdownWrapFragment(
    scope: CoroutineScope,
    countdownTotal: Long,
    onCountdownStart: ((scope: CoroutineScope)->Unit)?,
    onCountdownOneSecond: ((millisUntilFinished: Long)->Unit)?,
    onCountdownFinished: (()->Unit)?
): Job {
    return scope.countdownWrap(countdownTotal, onCountdownStart, onCountdownOneSecond, onCountdownFinished)
}

private fun CoroutineScope.countdownWrap(
    countdownTotal: Long,
    onCountdownStart: ((scope: CoroutineScope)->Unit)?,
    onCountdownOneSecond: ((millisUntilFinished: Long)->Unit)?,
    onCountdownFinished: (()->Unit)?
): Job {
    return launch {
        // onCountdownStart receives this launched coroutine's scope, not the caller's scope.
        val that = this
        val theX = flow {
            val time = countdownTotal
            val countdownInterval = 1000L
            // counts down from the total to 0, one value per second
            for (millisUntilFinished in time downTo 0 step countdownInterval) {
                // Delay comes before emit, so the first tick arrives one second in; a total of
                // 3000 gives 3000, 2000, 1000, 0 over four seconds, and 2500 gives 2500, 1500, 500
                // without reaching 0.
                delay(countdownInterval)
                emit(millisUntilFinished)
            }
        }
        val theX2 = theX.onStart {
            onCountdownStart?.invoke(that)
        }
        val theX3 = theX2.onCompletion {
            // A cancelled countdown skips onCountdownFinished; only a run that ends with the
            // coroutine still active reports finishing.
            if (currentCoroutineContext().isActive) {
                onCountdownFinished?.invoke()
            }
        }
        // Errors thrown upstream stop here, so the returned Job still completes normally.
        val theX4 = theX3.catch {

        }
        theX4.collect { millisUntilFinished: Long ->
            onCountdownOneSecond?.invoke(millisUntilFinished)
        }
    }
}

/**
 * 获取短时间视图多次点击处理
 * @param delayTime Long 如果span时间大于 允许的 delay时间，执行操作
 * @param block Function1<View, Unit> 执行的操作
 */
fun throttledClickListener(delayTime: Long, block: (view: View) -> Unit) =
    View.OnClickListener {
        // Every click is reported, including the ones throttled below.
        Tracker.onClick(it)
        val timestamp = System.currentTimeMillis()
        val time: Long? = it.getTag(R.id.click_timestamp) as? Long
        // With no stored tag the span counts from 0, so the first click on a view always passes.
        val span: Long = timestamp - (time ?: 0L)
        if (span > delayTime) {
            // Only accepted clicks move the timestamp, so the window runs from the last click that
            // ran block.
            it.setTag(R.id.click_timestamp, timestamp)
            block(it)
        }
    }
