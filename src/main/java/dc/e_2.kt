package dc

import cc.f_2

class e_2(completion: cc.d_2<Any?>, context: f_2, val t: Function2<*, *, Any?>, val u: Any?): ec.c_2(completion, context) {

    /**
     * Step counter: 0 runs t with receiver u, 1 passes the result through, 2 means done; further
     * resumes throw.
     */
    var s = 0

    // First resume runs the block with its receiver; the second only rethrows a failed result.
    override fun l(o: Any?): Any? {
        return when (s) {
            0 -> {
                s = 1
                i7.c_2.w(o)
                @Suppress("UNCHECKED_CAST")
                (t as Function2<Any?, ec.c_2, Any?>)(u, this)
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
