package p0;

import kotlin.jvm.functions.Function3;

/**
 * A three-argument function, such as the content lambda that androidx.compose.animation.c invokes.
 */
public interface q_2 extends Function3<Object, Object, Object, Object> {
}
