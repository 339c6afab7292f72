package app.di2

import fv.o_2
import ys.m0_2

/**
 * Same m0_2 type argument as ServiceBindingAlphaTwoToken, in a separate class.
 */
internal class ServiceBindingEpsilonFourToken : o_2<m0_2>()
