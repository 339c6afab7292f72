package jvm.annotations

import dr.JvmAnnotationNames
import mr.s_2
import tr.ClassId
import uq.z0_2

internal object RepeatableAnnotationFinder {
    private val repeatableAnnotationIds: Set<ClassId>
    private val repeatableAnnotationId: ClassId

    /**
     * Both ids are built once when the object initialises, so the getters always return the same
     * instances.
     */
    init {
        repeatableAnnotationIds =
            listOf(
                    JvmAnnotationNames.a,
                    JvmAnnotationNames.k,
                    JvmAnnotationNames.l,
                    JvmAnnotationNames.d,
                    JvmAnnotationNames.f,
                    JvmAnnotationNames.i,
                )
                .map { ClassId.topLevel(it) }
                .toSet()
        repeatableAnnotationId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)
    }

    fun getRepeatableAnnotationIds(): Set<ClassId> = repeatableAnnotationIds

    fun getRepeatableAnnotationId(): ClassId = repeatableAnnotationId

    fun hasRepeatableAnnotation(klass: s_2): Boolean {
        var result = false
        klass.b(
            object : s_2.c_2 {
                override fun a() {}

                override fun c(classId: ClassId, source: z0_2): s_2.a_2? {
                    // The flag is never reset, so a single matching annotation is enough to report
                    // true.
                    if (classId == dr.a0_2.a.a()) {
                        result = true
                    }
                    // Only the class id is inspected; null is returned for every annotation
                    // visited.
                    return null
                }
            },
            null,
        )
        return result
    }
}
