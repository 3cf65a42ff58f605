/*
 * Converts an SVG path-data string into an android Path. The string is split on command letters,
 * which are kept as tokens. Each letter becomes the current command, and the coordinate text after
 * it is passed to applyCommand, which reads its numbers and calls the matching Path method. The
 * first full parse is cached, so later parseInto calls only copy it. startP carries the M/m point
 * between commands.
 */
package svg

import android.graphics.Path
import geometry.Point3
import java.util.StringTokenizer

class SvgPathParser(originValue: String) {
    /**
     * Commas become spaces so "10,20" reads as two numbers "10 20" for the space tokenizer.
     */
    private val pathData: String = (
        if (originValue.contains(",")) originValue.replace(
            ",",
            " "
        ) else originValue
        )

    // Used for caching path data, avoiding parse path frequently.
    private var cachedPath: Path? = null

    // Current point kept across commands while parsing.
    private var startP = Point3(0f, 0f, 0f)

    /**
     * Reads numbers in order into up to six slots; missing ones stay 0 and tokens past the sixth
     * are counted but not stored, so "L" with "5 7" draws lineTo(5, 7).
     */
    private fun applyCommand(path: Path, command: String, st: StringTokenizer) {
        var firstArg = 0f
        var secondArg = 0f
        var thirdArg = 0f
        var fourthArg = 0f
        var fifthArg = 0f
        var sixthArg = 0f
        var args = 0
        try {
            while (st.hasMoreTokens()) {
                val token = st.nextToken()
                if (token.isEmpty()) {
                    continue
                }

                if (args == 0) {
                    firstArg = token.toFloat()
                }

                if (args == 1) {
                    secondArg = token.toFloat()
                }

                if (args == 2) {
                    thirdArg = token.toFloat()
                }

                if (args == 3) {
                    fourthArg = token.toFloat()
                }

                if (args == 4) {
                    fifthArg = token.toFloat()
                }

                if (args == 5) {
                    sixthArg = token.toFloat()
                }

                args++
            }
        } catch (e: Exception) {
        }

        // M records an absolute start, m adds to it: startP (10, 10) with "m 5 -2" becomes (15,
        // 8).
        if (command == "M") {
            path.moveTo(firstArg, secondArg)
            startP = Point3(firstArg, secondArg, 0f)
        } else if (command == "m") {
            path.rMoveTo(firstArg, secondArg)
            startP = Point3(startP.x + firstArg, startP.y + secondArg, 0f)
        }

        if (command == "L") {
            path.lineTo(firstArg, secondArg)
        } else if (command == "l") {
            path.rLineTo(firstArg, secondArg)
        }

        if (command == "C") {
            path.cubicTo(firstArg, secondArg, thirdArg, fourthArg, fifthArg, sixthArg)
        } else if (command == "c") {
            path.rCubicTo(firstArg, secondArg, thirdArg, fourthArg, fifthArg, sixthArg)
        }

        if (command == "Q") {
            path.quadTo(firstArg, secondArg, thirdArg, fourthArg)
        } else if (command == "q") {
            path.rQuadTo(firstArg, secondArg, thirdArg, fourthArg)
        }

        // H keeps startP.y, and V below keeps startP.x; only M and m update startP.
        if (command == "H") {
            path.lineTo(firstArg, startP.y)
        } else if (command == "h") {
            path.rLineTo(firstArg, 0f)
        }

        if (command == "V") {
            path.lineTo(startP.x, firstArg)
        } else if (command == "v") {
            path.rLineTo(0f, firstArg)
        }

        if (command == "Z") {
            path.close()
        } else if (command == "z") {
            path.close()
        }
    }

    /**
     * toPath.set replaces toPath's contents, whether they come from the cache or from a fresh
     * parse.
     */
    fun parseInto(toPath: Path) {
        if (cachedPath != null) {
            toPath.set(cachedPath!!)
            return
        }

        val path = Path()
        // Returning delimiters makes "M10 20L30 40" yield "M", "10 20", "L", "30 40".
        val commandsSplitTokenizer = StringTokenizer(pathData, COMMANDS, true)
        var currentCommand = ""
        while (commandsSplitTokenizer.hasMoreTokens()) {
            val token = commandsSplitTokenizer.nextToken()
            if (token.isEmpty()) {
                continue
            }

            if (PathCommands.validCommands().contains(token)) {
                currentCommand = token

                // Deal with the commands without arguments.
                if (token == "Z" || token == "z") {
                    // Z/z has no coordinate token after it, so it is applied at once with an empty
                    // tokenizer.
                    applyCommand(path, currentCommand, StringTokenizer("", ""))
                }
            } else {
                // StringTokenizer skips repeated spaces, so leading or doubled spaces produce no
                // empty numbers.
                val readCoordsTokenizer = StringTokenizer(token, " ")
                applyCommand(path, currentCommand, readCoordsTokenizer)
            }
        }

        cachedPath = path
        toPath.set(cachedPath!!)
    }

    companion object {
        /**
         * Every letter here acts as a split point, including ones applyCommand draws nothing for.
         */
        private const val COMMANDS = "MLHVCSQTRAZmlhvcsqtraz"
    }
}
