package app.ui.textstyle

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.roundToInt

class ShaderBrushSpan(private val shaderBrush: ShaderBrush, private val alpha: Float) :
    CharacterStyle(),
    UpdateAppearance {

    private var size = Size.Unspecified
    private var cachedShader: Pair<Size, Shader>? = null

    /**
     * Sets the size that is passed to the shader brush when the shader is created.
     */
    fun setSize(size: Size) {
        this.size = size
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // Alpha is applied before the size check, so it takes effect even when no shader is set.
        textPaint.setAlpha(this.alpha)
        // While size still holds its initial value, the paint's shader and the cache stay
        // untouched.
        if (size == Size.Unspecified) {
            return
        }
        val cachedShader = this.cachedShader
        val shader =
            if (cachedShader != null && cachedShader.first == size) {
                cachedShader.second
            } else {
                shaderBrush.createShader(size)
            }
        textPaint.shader = shader
        this.cachedShader = size to shader
    }

    // A NaN alpha leaves the paint's alpha as it is; others are clamped to 0..1 and scaled to 0..255.
    private fun TextPaint.setAlpha(alpha: Float) {
        if (!alpha.isNaN()) {
            this.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }
    }
}
