/*
 * Draws a row of vertical bars, or a zigzag line through the same points, whose heights are
 * percentages of the view height, and can animate them. Callers fill the header, body and footer
 * lists with values from 0 to 100, and the add methods reject anything outside that range. onDraw
 * joins the three lists in that order on every frame. startWave either pulses only the body bars
 * by driving amplitudeScale through a reversing animator, or scrolls the body list one slot per
 * tick through a Handler loop, and stopWave halts both. The animating flag keeps startWave from
 * starting a second run while one is active.
 */
package com.galmenex.ui.view.voicewave

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import com.galmenex.R
import java.util.LinkedList

/**
 * 声音波纹效果
 */
class VoiceWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Public and mutable, so changes show on the next invalidate. In LEFT_RIGHT mode this is the
     * list the scroll runnable rotates.
     */
    val bodyWaveList = LinkedList<Int>()//沙漏波纹列表
    val headerWaveList = LinkedList<Int>()//头部波纹列表
    val footerWaveList = LinkedList<Int>()//尾部波纹列表
    /**
     * Rebuilt from scratch in every onDraw, so it only holds the header, body and footer values of
     * the frame being drawn.
     */
    private val mergedWaveList = LinkedList<Int>() //合并后的列表
    private var barSpacing = 10f                 //每条波纹的间距
    private var barWidth = 20f                   //每条波纹的宽度
    private var animationDuration = 200L         //波纹振动的频率（动画时长）
    private var waveColor = Color.BLUE           //波纹颜色
    /**
     * Its 0 to 1 value becomes amplitudeScale through onAnimationUpdate. With REVERSE and INFINITE
     * repeat it swings 0, 1, 0, so the body bars grow and shrink over and over.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f) //波纹动画
    /**
     * Applied only to body bars; header and footer bars are always drawn at a scale of 1.
     */
    private var amplitudeScale = 1f              //波纹的幅度比例
    private val handler = Handler()              //波纹刷新
    private var scrollRunnable: Runnable? = null //波纹滚动
    private val linePath = Path()                //线条路径

    /**
     * Read and written by startWave, stopWave and isAnimating without a lock, so volatile makes
     * each write visible to other threads.
     */
    @Volatile
    private var animating = false //波纹是否在刷新

    private var waveMode = WaveMode.UP_DOWN        //麦克风波纹模式
    private var lineType = LineType.BAR_CHART      //波纹类型
    /**
     * The horizontal part picks left, centered or right packing of the bars. The vertical part
     * picks whether bars hang from the top, rise from the bottom or grow from the middle.
     */
    private var gravity = Gravity.LEFT or Gravity.BOTTOM //波纹展示方向(顶部/底部)
    private lateinit var barPaint: Paint                  //波纹画笔（柱状图）
    private lateinit var linePaint: Paint                 //波纹画笔（折线图）

    init {
        attrs?.let {
            // 下标为 R.styleable.VoiceWaveView 中的属性下标
            context.theme.obtainStyledAttributes(it, R.styleable.VoiceWaveView, 0, 0).run {
                barWidth = getDimension(5, 20f)
                barSpacing = getDimension(3, 10f)
                animationDuration = getInt(1, 200).toLong()
                gravity = getInt(0, Gravity.LEFT or Gravity.BOTTOM)
                waveColor = getInt(2, Color.BLUE)
                when (getInt(6, 0)) {
                    0 -> {
                        waveMode = WaveMode.UP_DOWN
                    }
                    1 -> {
                        waveMode = WaveMode.LEFT_RIGHT
                    }
                }
                when (getInt(4, 0)) {
                    0 -> {
                        lineType = LineType.BAR_CHART
                    }
                    1 -> {
                        lineType = LineType.LINE_GRAPH
                    }
                }
                recycle()
            }
        }
        barPaint = Paint()
        barPaint.isAntiAlias = true
        // Round caps end each bar in a half circle of barWidth diameter, which reaches barWidth /
        // 2 beyond startY and endY.
        barPaint.strokeCap = Paint.Cap.ROUND

        linePaint = Paint()
        linePaint.isAntiAlias = true
        // Stroke style draws the LINE_GRAPH path as an outline; a fill would close the zigzag into
        // a solid shape.
        linePaint.style = Paint.Style.STROKE
    }

    /**
     * 是否是合法百分比值(0 ~ 100)
     */
    @Throws(Exception::class)
    private fun validatePercent(percent: Int) {
        // Both ends are inclusive, so 0 and 100 pass while -1 and 101 throw.
        if (percent !in 0..100) throw Exception("num must between 0 and 100")
    }

    /**
     * 动画刷新回调
     */
    private fun onAnimationUpdate(animation: ValueAnimator) {
        amplitudeScale = animation.animatedValue as Float
        invalidate()
    }

    /**
     * 开始更新波纹
     */
    fun startWave() {
        // Without this guard a second call would start another postDelayed loop running alongside
        // the first.
        if (animating) return
        animating = true

        when (waveMode) {
            WaveMode.UP_DOWN -> {
                // Animate the amplitude to create a pulsating effect
                animator.apply {
                    duration = animationDuration
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener { animation -> onAnimationUpdate(animation) }
                }.start()
            }
            WaveMode.LEFT_RIGHT -> {
                scrollRunnable = object : Runnable {
                    override fun run() {
                        // Moves the last body value to the front, so body bars shift one slot
                        // right per tick and wrap around; an empty list stays empty.
                        bodyWaveList.pollLast()?.let { bodyWaveList.addFirst(it) }
                        invalidate()
                        // Reposts itself, so the loop runs every animationDuration milliseconds
                        // until stopWave removes the callback.
                        handler.postDelayed(this, animationDuration)
                    }
                }
                // The first tick runs on a later pass of the handler's queue, not inline in
                // startWave.
                scrollRunnable?.let { handler.post(it) }
            }
        }
    }

    /**
     * 添加波纹高度
     * 沙漏对应百分比(0 ~ 100)
     */
    @Throws(Exception::class)
    fun addBodyWave(percent: Int) {
        validatePercent(percent)
        bodyWaveList.add(percent)
    }

    /**
     * 添加尾部波纹高度
     * 沙漏对应百分比(0 ~ 100)
     */
    @Throws(Exception::class)
    fun addFooterWave(percent: Int) {
        validatePercent(percent)
        footerWaveList.add(percent)
    }

    /**
     * 添加头部波纹高度
     * 沙漏对应百分比(0 ~ 100)
     */
    @Throws(Exception::class)
    fun addHeaderWave(percent: Int) {
        validatePercent(percent)
        headerWaveList.add(percent)
    }

    /**
     * 波纹刷新是否正在进行
     */
    fun isAnimating(): Boolean {
        return animating
    }

    /**
     * 暂停波纹刷新
     */
    fun stopWave() {
        animating = false
        scrollRunnable?.let { handler.removeCallbacks(it) }
        // Cancelling stops the animator at its current value. amplitudeScale keeps whatever was
        // last set, and no redraw is requested here.
        animator.cancel()
    }

    /**
     * 绘制波纹
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        mergedWaveList.clear()
        mergedWaveList.addAll(headerWaveList)
        mergedWaveList.addAll(bodyWaveList)
        mergedWaveList.addAll(footerWaveList)

        linePath.reset()
        linePaint.strokeWidth = barWidth
        linePaint.color = waveColor
        barPaint.strokeWidth = barWidth
        barPaint.color = waveColor

        for (i in 0 until mergedWaveList.size) {
            var amplitudeScale = 1f
            // Index i is a body bar when it is past the header entries and before the last
            // footer-count entries. Example: 2 header, 3 body and 1 footer give 6 entries, and
            // only indices 2, 3 and 4 are scaled.
            if (i >= headerWaveList.size
                    && i < mergedWaveList.size - footerWaveList.size) {
                amplitudeScale = this.amplitudeScale
            }
            // 波幅波动值
            val curWaveHeight = mergedWaveList[i] / 100.0 * measuredHeight * amplitudeScale
            var startX = 0f//X坐标起点
            var endX: Float//X坐标终点
            var startY = 0f//Y坐标起点
            var endY = 0f//Y坐标终点
            // Each bar sits in a slot of barSpacing + barWidth, centered barWidth / 2 into it, so
            // with width 20 and spacing 10 bar 2 is centered at 70. In a 200-wide view with 4
            // bars, centered gravity adds (200 - 120) / 2 = 40 and right gravity adds the full 80.
            // When the bars fill or overflow the width, both fall back to left packing.
            when (Gravity.getAbsoluteGravity(gravity, layoutDirection).and(Gravity.HORIZONTAL_GRAVITY_MASK)) {
                Gravity.CENTER_HORIZONTAL -> {
                    if (mergedWaveList.size * (barSpacing + barWidth) < measuredWidth) {
                        startX = (barSpacing + barWidth) * i + barWidth / 2 + (measuredWidth - mergedWaveList.size * (barSpacing + barWidth)) / 2
                        endX = (barSpacing + barWidth) * i + barWidth / 2 + (measuredWidth - mergedWaveList.size * (barSpacing + barWidth)) / 2
                    } else {
                        startX = (barSpacing + barWidth) * i + barWidth / 2
                        endX = (barSpacing + barWidth) * i + barWidth / 2
                    }
                }
                Gravity.LEFT -> {
                    startX = (barSpacing + barWidth) * i + barWidth / 2
                    endX = (barSpacing + barWidth) * i + barWidth / 2
                }
                Gravity.RIGHT -> {
                    if (mergedWaveList.size * (barSpacing + barWidth) < measuredWidth) {
                        startX = (barSpacing + barWidth) * i + barWidth / 2 + (measuredWidth - mergedWaveList.size * (barSpacing + barWidth))
                        endX = (barSpacing + barWidth) * i + barWidth / 2 + (measuredWidth - mergedWaveList.size * (barSpacing + barWidth))
                    } else {
                        startX = (barSpacing + barWidth) * i + barWidth / 2
                        endX = (barSpacing + barWidth) * i + barWidth / 2
                    }
                }
                else -> {
                    // Any other horizontal gravity stacks every bar at x = 0.
                    startX = 0f
                    endX = 0f
                }
            }
            // Unlike the horizontal check, this uses the raw gravity, because vertical gravity
            // does not depend on layout direction. With no vertical bit set, start and end Y stay
            // 0 and each bar becomes a zero-length line at the top.
            when (gravity.and(Gravity.VERTICAL_GRAVITY_MASK)) {
                Gravity.CENTER_VERTICAL -> {
                    startY = (measuredHeight / 2 - curWaveHeight / 2).toFloat()
                    endY = (measuredHeight / 2 + curWaveHeight / 2).toFloat()
                }
                Gravity.TOP -> {
                    startY = 0f
                    endY = curWaveHeight.toFloat()
                }
                Gravity.BOTTOM -> {
                    startY = (measuredHeight - curWaveHeight).toFloat()
                    endY = measuredHeight.toFloat()
                }
                else -> {}
            }
            when (lineType) {
                LineType.BAR_CHART -> canvas?.drawLine(startX, startY, endX, endY, barPaint)
                // Each entry adds a segment from its bar's start point to its end point shifted
                // right by half a slot; with width 20 and spacing 10 the shift is 15. Entries
                // after the first are joined by lineTo, so the whole list forms one connected
                // zigzag.
                LineType.LINE_GRAPH -> {
                    if (i == 0) {
                        linePath.moveTo(startX, startY)
                        linePath.lineTo(endX + barWidth / 2 + barSpacing / 2, endY)
                    } else {
                        linePath.lineTo(startX, startY)
                        linePath.lineTo(endX + barWidth / 2 + barSpacing / 2, endY)
                    }
                }
            }
        }
        // The path collects segments from every entry, so it is drawn once after the loop.
        if (lineType == LineType.LINE_GRAPH) {
            canvas?.drawPath(linePath, linePaint)
        }
    }
}
