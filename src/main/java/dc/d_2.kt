package dc

class d_2(completion: cc.d_2<Any?>, val r: Function2<*, *, Any?>, val s: Any?) : ec.g_2(completion) {

    /**
     * Step counter: 0 runs r with receiver s, 1 passes the result through, 2 means done.
     */
    var q = 0

    // First resume runs the block with its receiver; the second only rethrows a failed result.
    override fun l(o: Any?): Any? {
        return when (q) {
            0 -> {
                q = 1
                i7.c_2.w(o)
                @Suppress("UNCHECKED_CAST")
                (r as Function2<Any?, ec.g_2, Any?>)(s, this)
            }
            1 -> {
                q = 2
                i7.c_2.w(o)
                o
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }

}
