/*
 * Reads every static field of DrawableIds and LayoutIds by reflection and checks each table
 * against a fixed count of distinct values and a fixed sum.
 */
package app.resources

import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Test

class IdTablesTest {

    /**
     * Values are widened to Long because the table sums are far beyond the Int range.
     */
    private fun ids(table: Class<*>): List<Long> = table.declaredFields
            .filter { Modifier.isStatic(it.modifiers) }
            .map { it.getInt(null).toLong() }

    /**
     * Every id, inlined or set in the static block, keeps its value and no two share one: the
     * count of distinct values and their sum stand for the whole table.
     */
    @Test
    fun tablesKeepTheirIdsOnceEach() {
        val drawables = ids(DrawableIds::class.java)
        assertEquals(108, drawables.toSet().size)
        assertEquals(230165846988L, drawables.sum())

        val layouts = ids(LayoutIds::class.java)
        assertEquals(39, layouts.toSet().size)
        assertEquals(83128222900L, layouts.sum())
    }
}
