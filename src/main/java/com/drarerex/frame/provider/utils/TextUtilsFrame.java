/*
 * Static helpers for Android text handling. They cover emptiness checks that treat whitespace-only
 * text as empty, HTML-to-Spanned conversion, showing or hiding a TextView by its content,
 * case-insensitive comparison of strings and of dotted version numbers, bolding matches, logging
 * BreakIterator segments, and measuring or rewrapping text. Most methods route null and "" through
 * isNotEmpty first, so both take the same fallback path. The uniform-text methods rewrap only in a
 * Runnable posted to the TextView, once its line count and measured width can be read. The class
 * keeps no mutable state between calls.
 */
package com.drarerex.frame.provider.utils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;

import java.text.BreakIterator;
import java.text.Collator;
import java.util.Locale;

@SuppressWarnings({"SameParameterValue", "unused"})
public class TextUtilsFrame {
    
    // Log tag passed to every Logger call in this class.
    private static final String TAG = "TextUtilsFrame";
    
    public static boolean isNotEmpty(final String charSequence) {
        return !TextUtils.isEmpty(charSequence);
    }
    
    public static boolean isNotEmpty(final CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence);
    }

    // trim strips every whitespace character, not only the ends, so this is true only when at
    // least one non-whitespace character exists; for example "  \n" gives false.
    public static boolean isNotEmptyTrimmed(final CharSequence charSequence) {
        return isNotEmpty(charSequence) && trim(charSequence).length() > 0;
    }
    
    public static boolean isNotEmptyAll(final String... charSequences) {
        return isNotEmptyAll(false, charSequences);
    }

    // Called with one String, Java picks the CharSequence overload over this varargs form, so this
    // form applies only to arrays or several arguments.
    public static boolean isNotEmptyTrimmed(final String... charSequences) {
        return isNotEmptyAll(true, charSequences);
    }

    // Returns false when ListUtils reports the array empty; otherwise each element must pass the
    // chosen check, and the first failure returns false.
    private static boolean isNotEmptyAll(final boolean shouldTrim, final String... charSequences) {
        if (ListUtils.isListEmpty(charSequences)) {
            return false;
        }
        
        for (final String charSequence : charSequences) {
            // With a String argument this resolves to the CharSequence overloads of
            // isNotEmptyTrimmed and isNotEmpty, so there is no recursion back into the varargs
            // methods.
            if (shouldTrim ? !isNotEmptyTrimmed(charSequence) : !isNotEmpty(charSequence)) {
                return false;
            }
        }
        
        return true;
    }
    
    public static Spanned fromHtml(final String html) {
        if (isNotEmpty(html)) {
            // HTML parsing folds raw newlines into spaces, so they are turned into <br> first to
            // keep the line breaks.
            final String replacedHtml = html.replace("\n", "<br>");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(replacedHtml, Html.FROM_HTML_MODE_COMPACT);
            } else {
                return Html.fromHtml(replacedHtml);
            }
        }
        
        // Null or empty input yields an empty SpannableString rather than null.
        return new SpannableString("");
    }
    
    public static void setTextByVisibility(final CharSequence text, final TextView textView) {
        // Whitespace-only text counts as empty here, so the view is hidden and its text cleared.
        if (isNotEmptyTrimmed(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            textView.setText("");
        }
    }
    
    public static void setUniformTextByVisibility(final CharSequence text, final TextView textView) {
        if (isNotEmptyTrimmed(text)) {
            setTextWithUniform(text, textView);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            textView.setText("");
        }
    }
    
    public static boolean safeContains(final String stringToCheck, final String toFind) {
        // Only stringToCheck is lowercased; toFind is matched as given, so "Hello" contains "hel"
        // is true.
        return stringToCheck != null && toFind != null
                && stringToCheck.toLowerCase(Locale.US).contains(toFind);
    }
    
    public static String getClassSimpleNameLower(final Class<?> classToGetNameFrom) {
        // Anonymous classes have an empty simple name, which gives "".
        return classToGetNameFrom.getSimpleName().toLowerCase(Locale.US);
    }
    
    public static void setTextViewDrawableColor(final TextView textView, @ColorRes final int colorResId) {
        // getCompoundDrawables returns the start, top, end and bottom slots, with null for unset
        // ones; SRC_IN keeps each drawable's shape and replaces its colors with the given color.
        for (final Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ResourceHelper.getColorIntById(colorResId),
                        PorterDuff.Mode.SRC_IN));
            }
        }
    }
    
    public static int compare(final String string1, final String string2) {
        return compare(Locale.US, string1, string2);
    }
    
    public static int compare(final Locale locale, final String string1, final String string2) {
        // Null and "" count as equal and sort before any non-empty string.
        if (!isNotEmpty(string1) && !isNotEmpty(string2)) {
            return 0;
        }
        
        if (!isNotEmpty(string1)) {
            return -1;
        }
        if (!isNotEmpty(string2)) {
            return 1;
        }
        
        // Both sides are lowercased, so the comparison ignores case.
        final String first = string1.toLowerCase(locale);
        final String second = string2.toLowerCase(locale);
        
        int result = 0;
        final Collator instance = Collator.getInstance(locale);
        instance.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
        
        final int firstLen = first.length();
        final int secondLen = second.length();
        final int lenToCompare = Math.min(firstLen, secondLen);
        
        // Compares one UTF-16 unit at a time with the collator and stops at the first difference.
        for (int counter = 0; counter < lenToCompare; counter++) {
            final String substr1 = first.substring(counter, counter + 1);
            final String substr2 = second.substring(counter, counter + 1);
            
            result = instance.compare(substr1, substr2);
            if (result != 0) {
                break;
            }
        }
        
        // When the shared prefix matches, the shorter string sorts first; "ab" against "abc" ends
        // with Integer.compare(2, 3), which is negative.
        if (result == 0) {
            result = Integer.compare(firstLen, secondLen);
        }
        
        return result;
    }
    
    public static boolean equals(final String string1, final String string2) {
        return equals(Locale.US, string1, string2);
    }
    
    public static boolean equals(final Locale locale, final String string1, final String string2) {
        // Uses compare, so null equals "" and "ABC" equals "abc".
        final int compareResult = compare(locale, string1, string2);
        return compareResult == 0;
    }
    
    public static int compareBuildVersions(final String firstVersion, final String secondVersion) {
        // An empty firstVersion returns -1 before secondVersion is checked, even when both are
        // empty.
        if (!isNotEmpty(firstVersion)) {
            return -1;
        }
        if (!isNotEmpty(secondVersion)) {
            return 1;
        }
        //only the part before the first space is compared
        final int spaceIndex1 = firstVersion.indexOf(" ");
        final String first = spaceIndex1 > -1 ? firstVersion.substring(0, spaceIndex1) : firstVersion;
        final int spaceIndex2 = secondVersion.indexOf(" ");
        final String second = spaceIndex2 > -1 ? secondVersion.substring(0, spaceIndex2) : secondVersion;
        
        // Only digits and dots survive before the split. A segment left empty, as from "1..2" or a
        // text with no digits, makes Long.parseLong throw NumberFormatException.
        final String[] arr1 = removeNonNumericChars(first).split("\\.");
        final String[] arr2 = removeNonNumericChars(second).split("\\.");
        final int maxArrayLen = Math.max(arr1.length, arr2.length);
        
        // Missing segments count as 0, so "1.0" equals "1". For "1.10.2 beta" against "1.9", the
        // parts become [1,10,2] and [1,9], and 10 > 9 gives a positive result.
        for (int i = 0; i < maxArrayLen; i++) {
            final long val1 = i < arr1.length ? Long.parseLong(arr1[i]) : 0;
            final long val2 = i < arr2.length ? Long.parseLong(arr2[i]) : 0;
            final int compare = Long.compare(val1, val2);
            
            if (compare != 0) {
                return compare;
            }
        }
        
        return 0;
    }
    
    public static String removeNonNumericChars(final String str) {
        // Keeps ASCII digits and dots only; for example "v2.3-rc1" becomes "2.31".
        return isNotEmpty(str)
                ? str.replaceAll("[^\\d.]", "")
                : "";
    }
    
    public static String getFirstChar(final String str) {
        // Returns the first UTF-16 unit, so a surrogate pair is cut in half.
        return isNotEmpty(str)
                ? String.valueOf(str.charAt(0))
                : "";
    }
    
    public static String trim(final CharSequence str) {
        // Removes all whitespace, inner spaces included: "a b " becomes "ab". The trailing trim()
        // has nothing left to strip.
        return isNotEmpty(str)
                ? str.toString().replaceAll("\\s+", "").trim()
                : "";
    }
    
    public static SpannableStringBuilder makeSectionOfTextBold(final String fullText, final String textToBold) {
        return makeSectionOfTextBold(fullText, textToBold, Locale.US);
    }
    
    public static SpannableStringBuilder makeSectionOfTextBold(final String fullText, final String textToBold, final Locale locale) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        
        if (isNotEmpty(fullText)) {
            builder.append(fullText);
            
            if (isNotEmpty(textToBold)) {
                //for case-insensitive search - convert to lower case
                final String fullText2 = fullText.toLowerCase(locale);
                final String textToBold2 = textToBold.toLowerCase(locale);
                
                // Indexes come from the lowercased copies and are applied to the builder that
                // holds the original fullText.
                final int firstOccurrenceIndex = fullText2.indexOf(textToBold2);
                // The search resumes one character after each match, so overlapping matches are
                // all bolded. In "banana", "an" is found at 1 and 3.
                for (int i = firstOccurrenceIndex; i >= 0; i = fullText2.indexOf(textToBold2, i + 1)) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), i, i + textToBold2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        
        return (builder);
    }
    
    // Logs the word segments forwards (default-locale word iterator), the sentences backwards, and
    // then the first and last sentence again, all through the same sentence iterator.
    public static void examineString(final String stringToExamine) {
        Logger.d(TAG, "examineString() called with: stringToExamine = [" + stringToExamine + "]");
        
        final BreakIterator boundary = BreakIterator.getWordInstance();
        boundary.setText(stringToExamine);
        printEachForward(boundary, stringToExamine);
        
        final BreakIterator sentenceBoundary = BreakIterator.getSentenceInstance(Locale.US);
        sentenceBoundary.setText(stringToExamine);
        printEachBackward(sentenceBoundary, stringToExamine);
        
        printFirst(sentenceBoundary, stringToExamine);
        printLast(sentenceBoundary, stringToExamine);
    }
    
    public static void printEachForward(final BreakIterator boundary, final String source) {
        // Each pair of consecutive boundaries marks one segment, and the loop stops when next()
        // returns DONE.
        int start = boundary.first();
        for (int end = boundary.next();
             end != BreakIterator.DONE;
             start = end, end = boundary.next()) {
            Logger.d(TAG, "printEachForward: " + source.substring(start, end));
        }
    }
    
    public static void printEachBackward(final BreakIterator boundary, final String source) {
        // Walks from the end boundary towards the start, logging each segment in reverse order.
        int end = boundary.last();
        for (int start = boundary.previous();
             start != BreakIterator.DONE;
             end = start, start = boundary.previous()) {
            Logger.d(TAG, "printEachBackward: " + source.substring(start, end));
        }
    }
    
    public static void printFirst(final BreakIterator boundary, final String source) {
        final int start = boundary.first();
        final int end = boundary.next();
        Logger.d(TAG, "printFirst: " + source.substring(start, end));
    }
    
    public static void printLast(final BreakIterator boundary, final String source) {
        final int end = boundary.last();
        final int start = boundary.previous();
        Logger.d(TAG, "printLast: " + source.substring(start, end));
    }
    
    public static void printAt(final BreakIterator boundary, final int pos, final String source) {
        // following(pos) gives the first boundary after pos, and previous() steps back one
        // boundary, so start and end bracket the segment that holds pos.
        final int end = boundary.following(pos);
        final int start = boundary.previous();
        Logger.d(TAG, "printAt: " + source.substring(start, end));
    }
    
    // Returns the start of the first word segment after the one containing pos that holds a
    // letter, or -1 if there is none.
    public static int nextWordStartAfter(final int pos, final String source) {
        final BreakIterator wb = BreakIterator.getWordInstance();
        wb.setText(source);
        int last = wb.following(pos);
        int current = wb.next();
        
        while (current != BreakIterator.DONE) {
            // Checks every index of the segment; with "hi, there" and pos 0, the segments "," and
            // " " have no letter, so 4, the start of "there", is returned.
            for (int p = last; p < current; p++) {
                final int c = source.codePointAt(p);
                if (Character.isLetter(c)) {
                    return last;
                }
            }
            
            last = current;
            current = wb.next();
        }
        
        return -1;
    }
    
    public static void setTextWithUniform(final CharSequence inputText, final TextView inputTextView) {
        inputTextView.setText(inputText);
        if (isNotEmpty(inputText)) {
            // Line count and measured width are only valid after layout, so the measuring runs in
            // a posted Runnable instead of right after setText.
            inputTextView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final int lines = inputTextView.getLineCount();
                        if (lines > 1) {
                            final Paint paint = new Paint();
                            paint.setTextSize(inputTextView.getTextSize());
                            paint.setColor(inputTextView.getCurrentTextColor());
                            paint.setStyle(Paint.Style.FILL);
                            // If the typeface cannot be applied, the error is logged and measuring
                            // continues with the default typeface.
                            try {
                                paint.setTypeface(inputTextView.getTypeface());
                            } catch (final Exception e) {
                                Logger.e(TAG, "setTextWithUniform: setTypeface: ", e);
                            }
                            
                            final int end = inputText.length();
                            final float textLenInPixels = paint.measureText(inputText, 0, inputText.length());
                            final float width = inputTextView.getMeasuredWidth();
                            
                            // Rewrapping happens only when the view already shows more than one
                            // line and the full text is wider than the view.
                            if (textLenInPixels > width) {
                                final StringBuilder sb = new StringBuilder();
                                int lineStart = 0;
                                
                                // Grows a candidate line from lineStart to i. Once it plus the
                                // width of "- " no longer fits, it breaks after the last '-' or '
                                // ' in it, or after the whole candidate if there is none.
                                for (int i = 0; i <= end; i++) {
                                    final CharSequence subStr = inputText.subSequence(lineStart, i);
                                    if (paint.measureText(subStr.toString() + "- ") > width) {
                                        lineStart = subStr.length();
                                        for (int j = lineStart - 1; j >= 0; j--) {
                                            final char ch = subStr.charAt(j);
                                            if (ch == '-' || ch == ' ') {
                                                lineStart = j + 1;
                                                break;
                                            }
                                        }
                                        sb.append(subStr.subSequence(0, lineStart));
                                        sb.append('\n');
                                        // i - subStr.length() equals the previous lineStart, so
                                        // this turns the offset found inside subStr back into an
                                        // absolute index.
                                        lineStart += i - subStr.length();
                                    }
                                    // At the final index, the remaining text is appended as the
                                    // last line.
                                    if (i == end) {
                                        sb.append(inputText.subSequence(lineStart, i));
                                        lineStart = i - 1;
                                    }
                                }
                                
                                // StringBuilder keeps only characters, so spans in inputText do
                                // not carry into the rewrapped text.
                                inputTextView.setText(sb);
                            }
                        }
                    } catch (final Exception e) {
                        Logger.e(TAG, "setTextWithUniform run: ", e);
                    }
                }
            });
        }
    }
    
    public static String concatFields(final String delimiter, final String... stringFields) {
        // An empty varargs array, as ListUtils reports it, yields "" without calling
        // TextUtils.join.
        return ListUtils.isListNotEmpty(stringFields)
                ? TextUtils.join(delimiter, stringFields)
                : "";
    }
    
    public static <T> String concatFields(final String delimiter, final Iterable<T> fields) {
        return TextUtils.join(delimiter, fields);
    }
    
    public static String makeLongWordMultiLined(final String rawText, final int maxLineLength) {
        return makeLongWordMultiLined(rawText, maxLineLength, "\n");
    }
    
    public static String makeLongWordMultiLined(final String rawText, final int maxLineLength, final String multiLineFix) {
        String result = rawText;
        
        if (isNotEmpty(rawText)) {
            final StringBuilder builder = new StringBuilder();
            // Splits on single spaces, so consecutive spaces give empty words, and the appended
            // separators restore those spaces.
            final String[] split = rawText.split(" ");
            int order = 1;
            
            for (final String s : split) {
                //add space only when not first word:
                if (order != 1) {
                    builder.append(" ");
                }
                
                // maxLineLength must be positive: with 0 the chunk loop never advances.
                if (s.length() > maxLineLength) {
                    //go over the string's characters:
                    for (int i = 0; i < s.length(); i += maxLineLength) {
                        final boolean isLast = i + maxLineLength >= s.length();
                        final int end = isLast ? s.length() : i + maxLineLength;
                        builder.append(s.substring(i, end));
                        
                        //if it is not the last characters' plurality - make new line:
                        if (!isLast) {
                            builder.append(multiLineFix);
                        }
                    }
                } else {
                    builder.append(s);
                }
                
                //first word has been added
                if (order == 1) order = 2;
            }
            
            result = builder.toString();
        }
        
        // Null or empty rawText is returned unchanged.
        return result;
    }
    
    public static Rect getBoundRectangleOfText(final String text) {
        final Rect boundRect = new Rect();
        
        // The bounds are measured with the regular text-size dimension and a Roboto font loaded
        // from assets on each call; empty input returns an empty Rect.
        if (isNotEmpty(text)) {
            final Paint paint = new Paint();
            paint.setTextSize(ResourceHelper.getDimensionPixelSizeById(R.dimen.text_size_regular));
            paint.setTypeface(Typeface.createFromAsset(FrameApp.getInstance().getAssets(), "fonts/Roboto-Regular.ttf"));
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            paint.getTextBounds(text, 0, text.length(), boundRect);
        }
        
        return boundRect;
    }
    
    public static String capitalize(final String strToCapitalize) {
        // Null, empty and whitespace-only strings are returned as they came in.
        if (!isNotEmptyTrimmed(strToCapitalize)) {
            return strToCapitalize;
        }
        
        // Only the first character is changed, using toUpperCase in the default locale; for
        // example " abc" stays unchanged because its first character is a space.
        return strToCapitalize.substring(0, 1).toUpperCase() + strToCapitalize.substring(1);
    }
    
    public static String getLastSegment(final String pathOfUri) {
        // Empty input returns ""; otherwise the text is parsed as a Uri and its last path segment
        // is returned.
        return isNotEmpty(pathOfUri)
                ? Uri.parse(pathOfUri).getLastPathSegment()
                : "";
    }
}
