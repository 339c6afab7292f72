package resources;

/**
 * Holds a generated Android resource id.
 *
 */
public final class ResourceIdsSecond {
	/**
	 * Compile-time constant, so callers inline it and must be rebuilt whenever this value changes.
	 */
	public final static int resIdSecond = 2131165494;

}
