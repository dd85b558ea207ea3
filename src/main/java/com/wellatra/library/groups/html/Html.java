/*
 * Turns HTML into styled text by running the platform parser in legacy mode and then editing its
 * result. Line breaks can become <br> before parsing. Every URLSpan is then swapped for a Link
 * that routes taps and sets underlining, and trailing white space is cut last. The short overloads
 * call the long form with no image getter or tag handler, no underline and trimming on.
 */
package com.wellatra.library.groups.html;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

/**
 * HTML to styled text over the platform's {@link android.text.Html}, with what the app adds: a
 * handler for link taps ({@link AClick}), kept line breaks, links without underline and no
 * trailing blank lines (the platform ends each paragraph with two).
 */
public final class Html {

    /** Gets the href of a tapped link instead of the platform's ACTION_VIEW. */
    public interface AClick {
        void onClick(View widget, String href);
    }

    /**
     * Only static methods, so no instances are made.
     */
    private Html() {
    }

    /**
     * @param keepLineBreaks true: each line break of source stays one (text typed by a user),
     *                       false: line breaks are white space, as in HTML
     */
    public static Spanned fromHtml(String source, boolean keepLineBreaks) {
        return fromHtml(source, null, null, null, keepLineBreaks, false, true);
    }

    /** As {@link #fromHtml(String, boolean)}; a tap on a link hands its href to aClick. */
    public static Spanned fromHtml(String source, AClick aClick, boolean keepLineBreaks) {
        return fromHtml(source, null, null, aClick, keepLineBreaks, false, true);
    }

    /**
     * @param imageGetter       draws &lt;img&gt; (null: a placeholder box)
     * @param tagHandler        handles tags the platform does not know (null: dropped)
     * @param aClick            gets link taps (null: a tap opens the href)
     * @param keepLineBreaks    see {@link #fromHtml(String, boolean)}
     * @param underlineLinks    whether links are underlined
     * @param trimTrailingSpace drops the white space at the end
     * @return styled text; empty for a null source
     */
    public static Spanned fromHtml(String source, android.text.Html.ImageGetter imageGetter,
                                   android.text.Html.TagHandler tagHandler, AClick aClick,
                                   boolean keepLineBreaks, boolean underlineLinks, boolean trimTrailingSpace) {
        String html = source == null ? "" : source;
        if (keepLineBreaks) {
            // A CRLF pair is folded to LF first, so it yields one <br> instead of two.
            html = html.replace("\r\n", "\n").replace("\n", "<br>");
        }
        // Copied into a SpannableStringBuilder because the parser's result is only known to be
        // Spanned. setLinks has to replace spans and the trim has to delete text, and both need it
        // mutable.
        SpannableStringBuilder text = new SpannableStringBuilder(android.text.Html.fromHtml(html,
                android.text.Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler));
        setLinks(text, aClick, underlineLinks);
        if (trimTrailingSpace) {
            int end = text.length();
            // Walks back over trailing white space. "<p>hi</p>" parses to hi plus two newlines, so
            // end moves from 4 to 2 and the delete leaves "hi"; a non-breaking space is not white
            // space here and stays.
            while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
                end--;
            }
            text.delete(end, text.length());
        }
        return text;
    }

    /**
     * Swaps each link of text for one that hands its href to aClick (a null aClick keeps the
     * platform's opening of the href) and is underlined only when asked.
     */
    public static void setLinks(Spannable text, AClick aClick, boolean underline) {
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            // The replacement keeps the old start, end and flags, so it covers the same text and
            // behaves the same at its edges.
            text.setSpan(new Link(span.getURL(), aClick, underline), start, end, flags);
        }
    }

    private static final class Link extends URLSpan {
        private final AClick aClick;
        private final boolean underline;

        Link(String url, AClick aClick, boolean underline) {
            super(url);
            this.aClick = aClick;
            this.underline = underline;
        }

        @Override
        public void onClick(View widget) {
            if (aClick != null) {
                aClick.onClick(widget, getURL());
            } else {
                // Without a handler, URLSpan's own click opens the href with an ACTION_VIEW
                // intent.
                super.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super sets the link color and turns underline on, so this line must come after it to
            // take effect.
            ds.setUnderlineText(underline);
        }
    }
}
