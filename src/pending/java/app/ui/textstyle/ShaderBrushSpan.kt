package app.ui.textstyle

import a2.h_2
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import sp.m_2
import sp.s_2
import w0.l_2
import x0.c3_2

class ShaderBrushSpan(private val shaderBrush: c3_2, private val alpha: Float) :
    CharacterStyle(),
    UpdateAppearance {

    private var size = l_2.b.a()
    private var cachedShader: m_2<l_2, Shader>? = null

    /**
     * Sets the size that is passed to the shader brush when the shader is created.
     */
    fun setSize(size: Long) {
        this.size = size
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // Alpha is applied before the size check, so it takes effect even when no shader is set.
        h_2.a(
            textPaint,
            this.alpha,
        )
        // While size still holds its initial value, the paint's shader and the cache stay
        // untouched.
        if (size == l_2.b.a()) {
            return
        }
        val cachedShader = this.cachedShader
        val shader =
            if (cachedShader != null && l_2.f(cachedShader.c().m(), size)) {
                cachedShader.d()
            } else {
                shaderBrush.b(size)
            }
        textPaint.shader = shader
        this.cachedShader = s_2.a(l_2.c(size), shader)
    }
}
