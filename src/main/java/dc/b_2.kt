package dc

class b_2(completion: cc.d_2<Any?>, val r: Function1<*, Any?>) : ec.g_2(completion) {

    /**
     * Step counter: 0 runs the block, 1 returns the result, 2 means done.
     */
    var q = 0

    // First resume runs the block; the second only rethrows a failed result.
    override fun l(o: Any?): Any? {
        return when (q) {
            0 -> {
                // Advanced before the call so the next resume takes branch 1.
                q = 1
                i7.c_2.w(o)
                @Suppress("UNCHECKED_CAST")
                (r as Function1<ec.g_2, Any?>)(this)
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
