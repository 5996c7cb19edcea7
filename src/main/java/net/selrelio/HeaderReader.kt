/*
 * Reads header lines until an empty one and returns a w_2 built from a flat array of alternating
 * names and values. Every readLine lowers remaining, which starts at 262144, by the line's length.
 */
package net.selrelio

import id.h_2

import java.io.EOFException

import vc.w_2

class HeaderReader(val source: h_2) {
    var remaining: Long = 262144

    @Throws(EOFException::class)
    fun readHeaders(): w_2 {
        val result: MutableList<String> = ArrayList(20)
        while (true) {
            val line = readLine()
            if (line.length == 0) {
                break
            }
            // The search starts at index 1, so a leading colon stays in the name: ":path: /x"
            // gives name ":path" and value "/x".
            var dot = line.indexOf(':', 1)
            val s: String
            if (dot != -1) {
                s = line.substring(0, dot)
                dot++
                val value = line.substring(dot)
                result.add(s)
                result.add(value.trim())
            } else if (line[0] == ':') {
                val value = line.substring(1)
                result.add("")
                result.add(value.trim())
            } else {
                result.add("")
                result.add(line.trim())
            }
        }
        val stringArray: Array<String> = result.toTypedArray<String>()
        return w_2(stringArray, null)
    }

    @Throws(EOFException::class)
    fun readLine(): String {
        val line: String = source.c0(remaining)
        remaining -= line.length.toLong()
        return line
    }
}
