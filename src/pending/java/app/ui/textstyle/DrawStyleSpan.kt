package app.ui.textstyle

import android.graphics.Paint
import android.graphics.Paint.Cap
import android.graphics.Paint.Join
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import x0.h3_2
import x0.i3_2
import x0.q0_2
import z0.f_2
import z0.i_2
import z0.j_2

class DrawStyleSpan(private val drawStyle: f_2) :
    CharacterStyle(),
    UpdateAppearance {

    /**
     * Any value matching none of the three cases falls back to BUTT, so an unrecognised cap never
     * throws.
     */
    private fun toStrokeCap(value: Int): Cap {
        val b = h3_2.b
        return when {
            h3_2.g(value, b.a()) -> {
                Cap.BUTT
            }

            h3_2.g(value, b.b()) -> {
                Cap.ROUND
            }

            h3_2.g(value, b.c()) -> {
                Cap.SQUARE
            }

            else -> {
                Cap.BUTT
            }
        }
    }

    /**
     * Any value matching none of the three cases falls back to MITER.
     */
    private fun toStrokeJoin(value: Int): Join {
        val b = i3_2.b
        return when {
            i3_2.g(value, b.b()) -> {
                Join.MITER
            }

            i3_2.g(value, b.c()) -> {
                Join.ROUND
            }

            i3_2.g(value, b.a()) -> {
                Join.BEVEL
            }

            else -> {
                Join.MITER
            }
        }
    }

    /**
     * A style that is neither equal to i_2.a nor a j_2 leaves the paint's style unchanged.
     */
    override fun updateDrawState(paint: TextPaint?) {
        paint?.run {
            drawStyle.let { style ->
                when {
                    style == i_2.a -> {
                        this.style = Paint.Style.FILL
                    }

                    style is j_2 -> {
                        this.style = Paint.Style.STROKE
                        strokeWidth = style.f()
                        strokeMiter = style.d()
                        strokeJoin = toStrokeJoin(style.c())
                        strokeCap = toStrokeCap(style.b())
                        // A null style.e() clears any path effect already on the paint.
                        pathEffect = style.e()?.let { q0_2.b(it) }
                    }
                }
            }
        }
    }
}
