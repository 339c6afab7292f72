package jw

import androidx.compose.material3.c0_2
import androidx.compose.ui.platform.s3_2
import androidx.compose.ui.platform.v0_2

import dq.q_2

import e2.d_2
import e2.o_2

import h0.f2_2
import h0.h1_2
import h0.h_2
import h0.j_2
import h0.k2_2
import h0.l_2
import h0.p1_2

import java.util.ArrayList

import k1.z_2

import s0.b_2
import s0.g_2

import sp.w_2

import t.b0_2
import t.i0_2
import t.j0_2
import t.k0_2
import t.l0_2

import u.e_2

import u0.i_2

import x.e0_2
import x.g0_2
import x.h0_2

import x0.e2_2

private val defaultModifier = h0_2.w(e_2.d(g_2.t0, e2_2.b.d(), null, 2, null), null, false, 3, null)

fun LoadingView(
    modifier: g_2?,
    composer: j_2,
    changed: Int,
    default: Int
) {
    val composer = composer.i(-1607586519)
    val modifierIsDefault = (default and 1) != 0
    var currentModifier = modifier
    var defaultMask = changed
    if (modifierIsDefault) {
        defaultMask = changed or 6
    } else if ((changed and 0xe) == 0) {
        // Records whether the given modifier differs from the previous composition, 4 if changed
        // and 2 if equal.
        defaultMask = (if (composer.O(modifier)) 4 else 2) or changed
    }

    // The body is skipped only when the modifier is known to be unchanged and the composer allows
    // skipping.
    if ((defaultMask and 0xb) != 2 || !composer.j()) {
        // The default is applied only here, so a caller's modifier is never replaced.
        if (modifierIsDefault) currentModifier = defaultModifier
        if (l_2.O()) l_2.Z(-1607586519, defaultMask, -1, "seat.code.android.core.ui.compose.components.loading.LoadingView (LoadingView.kt:30)")

        val dotSize = e2.g_2.h(6f)
        val infiniteTransition = k0_2.c("dotsInfiniteTransition", composer, 6, 0)
        // Gap between dots is twice the 6 dp dot size.
        val spacing = e2.g_2.h(12f)
        val scales = ArrayList<f2_2<Float>>()

        val verticalAlignClass = b_2.a.d()
        val columnArrangement = x.b_2.a.n(spacing, b_2.a.c())
        val rowChanged = (defaultMask and 0xe) or 0x1b0

        composer.x(693286680)
        val measurePolicy: z_2 = e0_2.a(
            columnArrangement,
            verticalAlignClass,
            composer,
            ((rowChanged shr 3) and 0x70) or ((rowChanged shr 3) and 0xe)
        )

        composer.x(-1323940314)
        val density: d_2 = composer.a(v0_2.c())
        val layoutDirection: o_2 = composer.a(v0_2.f())
        val viewConfiguration: s3_2 = composer.a(v0_2.h())
        val applier = m1.g_2.o0.a()

        val materialized: q_2<p1_2<m1.g_2>, j_2, Int, w_2> = k1.q_2.a(currentModifier)
        val contentChanged = 6 or ((((rowChanged shl 3) and 0x70) shl 9) and 0x1c00)

        // Layout nodes may only be emitted into a compatible applier.
        if (composer.l() !is h0.e_2) {
            h_2.b()
        }
        composer.D()

        if (composer.g()) {
            composer.B(applier)
        } else {
            composer.q()
        }
        composer.E()

        val updater = k2_2.a(composer)
        k2_2.b(updater, measurePolicy, m1.g_2.o0.d())
        k2_2.b(updater, density, m1.g_2.o0.b())
        k2_2.b(updater, layoutDirection, m1.g_2.o0.c())
        k2_2.b(updater, viewConfiguration, m1.g_2.o0.f())
        composer.d()

        materialized.r0(p1_2.a(p1_2.b(composer)), composer, (contentChanged shr 3) and 0x70)

        composer.x(2058660585)
        val scope = g0_2.a
        composer.x(-989448586)
        // Three dots start their pulses 0, 250 and 500 ms apart, so the peak travels from left to
        // right.
        repeat(3) { index ->
            scales.add(animateScaleWithDelay(
                delay = 250,
                pulseCount = 3,
                baseScale = 1f,
                pulseScale = 1.4f,
                duration = 750,
                infiniteTransition = infiniteTransition,
                delayMillis = index * 250,
                composer = composer,
                changed = 0
            ))
        }
        composer.N()

        composer.x(712985941)
        // Values are read only after all three animations exist; dots are drawn in index order.
        for (scale in scales) {
            Dot(dotSize, scale.value, composer, 0)
        }
        composer.N()

        // These closings pair, in reverse order, with the groups and node opened above; dropping
        // or reordering one breaks the composer's group nesting.
        composer.N()
        composer.s()
        composer.N()
        composer.N()

        if (l_2.O()) l_2.Y()
    } else {
        composer.H()
    }

    // Re-invokes this view when its restart scope is recomposed.
    composer.n()?.let {
        val capturedModifier = currentModifier
        val capturedChanged = changed or 1

        it.a { comp, _ ->
            LoadingView(
                modifier = capturedModifier,
                composer = comp,
                changed = h1_2.a(capturedChanged),
                default = default
            )
        }
    }
}

private fun Dot(
    size: Float,
    scale: Float,
    composer: j_2,
    changed: Int
) {
    composer.x(62747610)
    if (l_2.O()) l_2.Z(62747610, changed, -1, "seat.code.android.core.ui.compose.components.loading.LoadingView.Dot (LoadingView.kt:44)")

    val dotModifier = e_2.c(i_2.a(h0_2.q(g_2.t0, size), scale), c0_2.a.a(composer, c0_2.b).v(), c0.g_2.f())
    x.k0_2.a(dotModifier, composer, 0)

    if (l_2.O()) l_2.Y()
    composer.N()
}

private fun animateScaleWithDelay(
    delay: Int,
    pulseCount: Int,
    baseScale: Float,
    pulseScale: Float,
    duration: Int,
    infiniteTransition: j0_2,
    delayMillis: Int,
    composer: j_2,
    changed: Int
): f2_2<Float> {
    composer.x(2140538371)
    if (l_2.O()) l_2.Z(2140538371, changed, -1, "seat.code.android.core.ui.compose.components.loading.LoadingView.animateScaleWithDelay (LoadingView.kt:57)")

    val keys = arrayOf<Any>(delay, pulseCount, baseScale, delayMillis, pulseScale, duration)
    composer.x(-568225417)
    var stability = false
    for (key in keys) {
        // Every key is compared, with no short-circuit, so the same number of slots is read on
        // each composition; stopping early would misalign later reads.
        stability = stability or composer.O(key)
    }

    // The keyframes builder is remembered until one of the keys changes.
    var keyframeSpec = composer.y()
    // The builder is also created when the slot is still empty, as on first composition.
    if (stability || keyframeSpec == j_2.a.a()) {
        keyframeSpec = { s: l0_2.b_2<Float> ->
            s.e(delay * pulseCount)
            s.f(s.a(baseScale, delayMillis), b0_2.c())
            s.f(s.a(pulseScale, delayMillis + delay), b0_2.c())
            s.a(baseScale, delayMillis + duration)
            w_2.a
        }
        composer.r(keyframeSpec)
    }
    composer.N()

    val animatedValue = k0_2.a(
        infiniteTransition,
        baseScale,
        baseScale,
        t.j_2.d(t.j_2.e(keyframeSpec as dq.l_2<l0_2.b_2<Float>, w_2>), null, 0L, 6, null),
        "dotsInfiniteTransitionAnimation",
        composer,
        j0_2.f or 0x61b0 or (i0_2.d shl 9),
        0
    )

    if (l_2.O()) l_2.Y()
    composer.N()
    return animatedValue
}
