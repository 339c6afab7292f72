package resources;

/**
 * Holds two generated Android resource ids.
 *
 */
public final class ResourceIdsPair {
	/**
	 * Both ids are compile-time constants inlined into callers, so callers must be rebuilt when
	 * either changes.
	 */
	public final static int resIdPairFirst = 2131492968;

	public final static int resIdPairSecond = 2131492969;

}
