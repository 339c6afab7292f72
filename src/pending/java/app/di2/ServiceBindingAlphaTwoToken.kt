package app.di2

import fv.o_2
import ys.m0_2

/**
 * Same m0_2 type argument as ServiceBindingEpsilonFourToken, in a separate class.
 */
internal class ServiceBindingAlphaTwoToken : o_2<m0_2>()
