/*
 * Editable factory that attaches the same NoCopySpan instances to every Editable it makes, each
 * over the whole text. The inclusive flags let a span grow over text typed at either end.
 */
package app.moments.render

import android.text.Editable
import android.text.NoCopySpan
import android.text.SpannableStringBuilder
import android.text.Spanned

class SpanArrayEditableFactory(vararg spans: NoCopySpan) : Editable.Factory() {
    private val spans:Array<out NoCopySpan> = spans

    override fun newEditable(source: CharSequence): Editable {
        val ssb = SpannableStringBuilder.valueOf(source)
        for (span in spans) {
            ssb.setSpan(span, 0, source.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return ssb
    }
}
