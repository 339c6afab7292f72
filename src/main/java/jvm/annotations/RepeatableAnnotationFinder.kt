/*
 * Keeps one fixed set of class ids, built from JVM annotation names, and the class id of the
 * repeatable annotation. It also checks whether a compiled class carries the repeatable-container
 * meta-annotation. The check sends the class's annotations through a visitor that only sets a
 * local flag, so the answer is ready as soon as loadClassAnnotations returns.
 */
package jvm.annotations

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId

internal object RepeatableAnnotationFinder {
    private val repeatableAnnotationIds: Set<ClassId>
    private val repeatableAnnotationId: ClassId

    init {
        // Each fully qualified name becomes a top-level ClassId, and the set collapses any
        // duplicates.
        repeatableAnnotationIds =
            listOf(
                    JvmAnnotationNames.METADATA_FQ_NAME,
                    JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
                    JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
                    JvmAnnotationNames.TARGET_ANNOTATION,
                    JvmAnnotationNames.RETENTION_ANNOTATION,
                    JvmAnnotationNames.DOCUMENTED_ANNOTATION,
                )
                .map { ClassId.topLevel(it) }
                .toSet()
        repeatableAnnotationId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)
    }

    fun getRepeatableAnnotationIds(): Set<ClassId> = repeatableAnnotationIds

    fun getRepeatableAnnotationId(): ClassId = repeatableAnnotationId

    fun hasRepeatableAnnotation(klass: KotlinJvmBinaryClass): Boolean {
        var result = false
        klass.loadClassAnnotations(
            object : KotlinJvmBinaryClass.AnnotationVisitor {
                override fun visitEnd() {}

                // Returning null skips each annotation's arguments, because only its class id
                // matters here.
                override fun visitAnnotation(classId: ClassId, source: SourceElement): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                    // The match is against the container meta-annotation from JvmAbi, not against
                    // either id held by this object.
                    if (classId == JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION()) {
                        result = true
                    }
                    return null
                }
            },
            null,
        )
        // This stays false when the class has no annotations or none of them match.
        return result
    }
}
