/*
 * Draws a row of three round dots whose sizes pulse in a repeating, staggered cycle to show
 * loading. One InfiniteTransition drives every dot. animateScaleWithDelay builds a keyframed float
 * for each dot, shifted by that dot's index, and LoadingView reads each State while drawing Dot so
 * the dots follow the animation.
 */
package jw

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * wrapContentSize after fillMaxSize centers the row inside all the space it is given.
 */
private val defaultModifier = Modifier.fillMaxSize().background(Color.Transparent).wrapContentSize()

/** Three dots that pulse one after the other while something loads. */
@Composable
fun LoadingView(modifier: Modifier = defaultModifier) {
    val dotSize = 6.dp
    // All three animations share this transition, so they run on one clock and their offsets stay
    // fixed.
    val infiniteTransition = rememberInfiniteTransition(label = "dotsInfiniteTransition")
    val spacing = 12.dp

    // Index 0, 1 and 2 give start offsets of 0, 250 and 500 ms.
    val scales = List(3) { index ->
        animateScaleWithDelay(
            delay = 250,
            pulseCount = 3,
            baseScale = 1f,
            pulseScale = 1.4f,
            duration = 750,
            infiniteTransition = infiniteTransition,
            delayMillis = index * 250,
        )
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (scale in scales) {
            Dot(dotSize, scale.value)
        }
    }
}

@Composable
private fun Dot(size: Dp, scale: Float) {
    // Scale applies after size, so a dot looks 6 × 1.4 = 8.4 dp at its peak while its layout stays
    // 6 dp and the spacing does not shift.
    Box(Modifier.size(size).scale(scale).background(MaterialTheme.colorScheme.primary, CircleShape))
}

@Composable
private fun animateScaleWithDelay(
    delay: Int,
    pulseCount: Int,
    baseScale: Float,
    pulseScale: Float,
    duration: Int,
    infiniteTransition: InfiniteTransition,
    delayMillis: Int,
): State<Float> = infiniteTransition.animateFloat(
    initialValue = baseScale,
    targetValue = baseScale,
    animationSpec = infiniteRepeatable(
        keyframes {
            // 250 × 3 gives a 750 ms cycle.
            durationMillis = delay * pulseCount
            // For index 0 the scale rises linearly from 1 at 0 ms to 1.4 at 250 ms, then falls
            // back to 1 at 750 ms.
            baseScale at delayMillis using LinearEasing
            pulseScale at delayMillis + delay using LinearEasing
            baseScale at delayMillis + duration
        }
    ),
    label = "dotsInfiniteTransitionAnimation",
)
