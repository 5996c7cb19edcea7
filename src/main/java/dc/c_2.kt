/*
 * Wraps a one-argument block as a continuation. The first resume sets s to 1 and calls the block
 * with itself. The second sets s to 2 and returns the result. Any later resume throws
 * IllegalStateException.
 */
package dc

import cc.f_2

class c_2(completion: cc.d_2<Any?>, context: f_2, val t: Function1<*, Any?>) : ec.c_2(completion, context) {

    var s = 0

    // First resume runs the block; the second only rethrows a failed result.
    override fun l(o: Any?): Any? {
        return when (s) {
            0 -> {
                s = 1
                i7.c_2.w(o)
                @Suppress("UNCHECKED_CAST")
                (t as Function1<ec.c_2, Any?>)(this)
            }
            1 -> {
                s = 2
                i7.c_2.w(o)
                o
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }

}
