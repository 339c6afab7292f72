package markermodels

/** A cluster of map markers of one kind (A to F) and how many markers it holds. */
sealed class ClusterMarkers(private val count: Int) {
    fun count() = count

    class A(count: Int) : ClusterMarkers(count)
    class B(count: Int) : ClusterMarkers(count)
    class C(count: Int) : ClusterMarkers(count)
    class D(count: Int) : ClusterMarkers(count)
    class E(count: Int) : ClusterMarkers(count)
    class F(count: Int) : ClusterMarkers(count)
}
