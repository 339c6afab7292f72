package resources;

/**
 * Holds a generated Android resource id.
 *
 */
public final class ResourceIdsFirst {
	/**
	 * Compile-time constant, so callers inline it and must be rebuilt whenever this value changes.
	 */
	public final static int resIdFirst = 2131034271;

}
