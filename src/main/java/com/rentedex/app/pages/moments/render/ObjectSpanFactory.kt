package com.rentedex.app.pages.moments.render

import android.text.NoCopySpan
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import kotlin.reflect.KClass

/**
 * Watches the editable it is attached to and keeps the cursor out of spans of the given class, so
 * a topic label behaves as one object: a cursor placed inside it moves to its nearer edge.
 */
class ObjectSpanFactory(private val clazz: KClass<out Any>) : SpanWatcher, NoCopySpan {

    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {
    }

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {
    }

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        if (what !== Selection.SELECTION_START && what !== Selection.SELECTION_END) {
            return
        }
        for (span in text.getSpans(nstart, nstart, clazz.java)) {
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            if (nstart > spanStart && nstart < spanEnd) {
                val edge = if (nstart - spanStart < spanEnd - nstart) spanStart else spanEnd
                if (what === Selection.SELECTION_START) {
                    Selection.setSelection(text, edge, Selection.getSelectionEnd(text))
                } else {
                    Selection.setSelection(text, Selection.getSelectionStart(text), edge)
                }
                return
            }
        }
    }
}

/**
 * The name PostMomentVideoActivity uses for the same watcher.
 */
typealias SpanArrayFactory = ObjectSpanFactory
