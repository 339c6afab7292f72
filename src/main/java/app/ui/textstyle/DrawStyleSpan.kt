/*
 * Lets a Compose DrawStyle style Android text. The framework calls updateDrawState before drawing,
 * and it switches the paint to fill or stroke. For a stroke it copies width, miter, join, cap and
 * path effect, and the two helpers map Compose caps and joins to the Paint enums.
 */
package app.ui.textstyle

import android.graphics.Paint
import android.graphics.Paint.Cap
import android.graphics.Paint.Join
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class DrawStyleSpan(private val drawStyle: DrawStyle) :
    CharacterStyle(),
    UpdateAppearance {

    /**
     * Any cap other than the three known ones falls back to BUTT.
     */
    private fun toStrokeCap(value: StrokeCap): Cap {
        return when (value) {
            StrokeCap.Butt -> {
                Cap.BUTT
            }

            StrokeCap.Round -> {
                Cap.ROUND
            }

            StrokeCap.Square -> {
                Cap.SQUARE
            }

            else -> {
                Cap.BUTT
            }
        }
    }

    /**
     * Any join other than the three known ones falls back to MITER.
     */
    private fun toStrokeJoin(value: StrokeJoin): Join {
        return when (value) {
            StrokeJoin.Miter -> {
                Join.MITER
            }

            StrokeJoin.Round -> {
                Join.ROUND
            }

            StrokeJoin.Bevel -> {
                Join.BEVEL
            }

            else -> {
                Join.MITER
            }
        }
    }

    /**
     * A style that is neither Fill nor a Stroke leaves the paint's style unchanged.
     */
    override fun updateDrawState(paint: TextPaint?) {
        paint?.run {
            drawStyle.let { style ->
                when {
                    // Fill is a single object, so equality is used; Stroke holds its own
                    // parameters, so it is matched by type and its values are read.
                    style == Fill -> {
                        this.style = Paint.Style.FILL
                    }

                    style is Stroke -> {
                        this.style = Paint.Style.STROKE
                        strokeWidth = style.width
                        strokeMiter = style.miter
                        strokeJoin = toStrokeJoin(style.join)
                        strokeCap = toStrokeCap(style.cap)
                        // A null pathEffect clears any path effect already on the paint.
                        pathEffect = style.pathEffect?.asAndroidPathEffect()
                    }
                }
            }
        }
    }
}
