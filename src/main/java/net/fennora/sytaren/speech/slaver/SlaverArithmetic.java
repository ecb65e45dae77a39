/*
 * Answers spoken arithmetic questions. process turns Chinese digit characters into Arabic digits
 * and rewrites 再加/减/乘/除 into a bracketed operator so the earlier part is computed first. It then
 * requires the text to begin with a number-and-operator expression and evaluates it with
 * evaluateExpression, a recursive-descent parser. The outcome is stored in resultCode and ttsText,
 * which the shared result object reads, so each call overwrites the previous answer. Any exception
 * from evaluation yields ProcessResultCode.None.
 */
package net.fennora.sytaren.speech.slaver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.L;

public class SlaverArithmetic extends VoiceSlaver {

    /**
     * Group 1 must start the text with digits, optionally after opening brackets, and contain at
     * least one operator. Whatever follows is dropped by the trailing .*, so "3+4等于几" yields
     * "3+4", while a lone "5" or text starting with a word does not match.
     */
    public Pattern expressionPattern = Pattern.compile(
            "(\\(*\\d+(?:.\\d+)?\\)*(?:[\\+\\-\\*\\/×÷]\\d+(?:.\\d+)?\\)*)+\\)*).*",
            Pattern.CASE_INSENSITIVE);
    /**
     * The optional 以 lets both "再乘3" and "再乘以3" match.
     */
    public Pattern repeatOperatorPattern = Pattern.compile("再([加减乘除])以?");
    /**
     * Matches single characters only; "十" is rewritten from its neighbouring digits, so "二十"
     * becomes "20" and "十二" becomes "12".
     */
    public Pattern chineseNumberPattern = Pattern.compile("([一二三四五六七八九十])");


    private ProcessResultCode resultCode;
    private String ttsText;

    @Nullable
    @Override
    public ProcessResult process(@NonNull SRData rawWords, boolean isOfflineCommand) {
        StringBuffer convert = new StringBuffer();
        String sr = rawWords.getRealRawText();

        Matcher chineseNumberMatcher = chineseNumberPattern.matcher(sr);
        while (chineseNumberMatcher.find()) {
            String numStr = chineseNumberMatcher.group(1);
            if (numStr != null) {
                String numAppendStr = "";
                switch (numStr) {
                    case "一":
                        numAppendStr = "1";
                        break;
                    case "二":
                        numAppendStr = "2";
                        break;
                    case "三":
                        numAppendStr = "3";
                        break;
                    case "四":
                        numAppendStr = "4";
                        break;
                    case "五":
                        numAppendStr = "5";
                        break;
                    case "六":
                        numAppendStr = "6";
                        break;
                    case "七":
                        numAppendStr = "7";
                        break;
                    case "八":
                        numAppendStr = "8";
                        break;
                    case "九":
                        numAppendStr = "9";
                        break;
                    case "十":
                        // Each neighbouring digit suppresses one part: "1" is added only when no
                        // digit precedes, and "0" only when no digit follows. For "二十三" the 十 has
                        // digits on both sides and becomes empty, giving "23"; "三十" gives "30".
                        numAppendStr = (chineseNumberMatcher.start() > 0
                                && "一二三四五六七八九".indexOf(sr.charAt(chineseNumberMatcher.start() - 1)) >= 0 ? "" : "1")
                                + (chineseNumberMatcher.end() < sr.length()
                                && "一二三四五六七八九".indexOf(sr.charAt(chineseNumberMatcher.end())) >= 0 ? "" : "0");
                        break;
                }
                // appendReplacement also copies the unmatched text before this character, so
                // non-digit words pass through unchanged.
                chineseNumberMatcher.appendReplacement(convert, numAppendStr);
            }
        }
        chineseNumberMatcher.appendTail(convert);

        // The buffer is reused as the output of this pass after its text has been read out, so it
        // is emptied first.
        Matcher m = repeatOperatorPattern.matcher(convert.toString());
        convert.setLength(0);
        while (m.find()) {
            String op = m.group(1);
            if (op != null) {
                // Inserting at index 0 before appending puts the bracket in front of everything
                // produced so far. For "1+2再乘3再减4", the first match yields "(1+2)*" and the second
                // "((1+2)*3)-". The tail then gives "((1+2)*3)-4", which evaluates to 5.
                convert.insert(0, '(');
                switch (op) {
                    case "加": {
                        m.appendReplacement(convert, ")+");
                        break;
                    }
                    case "减": {
                        m.appendReplacement(convert, ")-");
                        break;
                    }
                    case "乘": {
                        m.appendReplacement(convert, ")*");
                        break;
                    }
                    case "除": {
                        m.appendReplacement(convert, ")/");
                        break;
                    }
                }
            }
        }
        m.appendTail(convert);
        String exp = convert.toString();
        // 检测是否有算术表达式并提取
        m = expressionPattern.matcher(exp);
        convert.setLength(0);
        if (m.matches()) {
            String e = m.group(1);
            if (e != null) {
                try {
                    double result = evaluateExpression(e);
                    long resultLong = (long) result;
                    // Whole results are spoken without a decimal part: (3+4)*2 gives 14.0, spoken
                    // as "14", while 7/2 is spoken as "3.5".
                    if (result == resultLong) {
                        ttsText = Long.toString(resultLong);
                    } else {
                        ttsText = Double.toString(result);
                    }
                    this.resultCode = ProcessResultCode.TTS;
                    L.d("SlaverArithmetic", exp + "= " + result);
                } catch (Exception e1) {
                    L.e(SlaverArithmetic.class.getSimpleName(), e1);
                    resultCode = ProcessResultCode.None;
                }
            }
        } else {
            resultCode = ProcessResultCode.None;
        }
        // Returned even when nothing matched; the caller reads the None code from it.
        return result;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "算数";
    }

    @Nullable
    public ProcessResult result = new ProcessResult() {
        @Nullable
        @Override
        public Object getObject() {
            return null;
        }

        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Override
        public String getTTS() {
            return ttsText;
        }
    };

    /**
     * Grammar, lowest precedence first: parseExpression handles + and -, and term handles *, ×, /
     * and ÷. factor handles unary signs, brackets, numbers, ^ and the lowercase functions sqrt,
     * sin, cos and tan, whose angles are in degrees. Because ^ recurses through factor it groups
     * to the right, and -2^2 evaluates to -4. An unknown character or function, or leftover input,
     * throws a RuntimeException.
     */
    public static double evaluateExpression(@NonNull final String expression) {
        return new Object() {
            int pos = -1, ch;

            void nextChar() {
                // ch becomes -1 past the end, which matches no branch, so parsing stops there.
                ch = (++pos < expression.length()) ? expression.charAt(pos) : -1;
            }

            boolean eat(int charToEat) {
                while (ch == ' ') nextChar();
                if (ch == charToEat) {
                    nextChar();
                    return true;
                }
                return false;
            }

            double parse() {
                nextChar();
                double x = parseExpression();
                // Catches text left over after a complete expression, such as the "3" in "2)3".
                if (pos < expression.length()) throw new RuntimeException("Unexpected: " + (char) ch);
                return x;
            }

            double parseExpression() {
                double x = term();
                for (; ; ) {
                    if (eat('+')) {
                        x += term(); // addition
                    } else if (eat('-')) {
                        x -= term(); // subtraction
                    } else {
                        return x;
                    }
                }
            }

            double term() {
                double x = factor();
                for (; ; ) {
                    if (eat('*')
                            || eat('×')) {
                        x *= factor(); // multiplication
                    } else if (eat('/')
                            || eat('÷')) {
                        double y = factor();
                        // A zero divisor makes term return positive infinity at once, so no
                        // further * or / in that term is applied.
                        if (y == 0) return Double.POSITIVE_INFINITY;
                        x /= y; // division
                    } else {
                        return x;
                    }
                }
            }

            double factor() {
                if (eat('+')) return factor(); // unary plus
                if (eat('-')) return -factor(); // unary minus

                double x;
                int startPos = this.pos;
                if (eat('(')) { // parentheses
                    x = parseExpression();
                    eat(')');
                } else if ((ch >= '0' && ch <= '9') || ch == '.') { // numbers
                    while ((ch >= '0' && ch <= '9') || ch == '.') nextChar();
                    x = Double.parseDouble(expression.substring(startPos, this.pos));
                } else if (ch >= 'a' && ch <= 'z') { // functions
                    while (ch >= 'a' && ch <= 'z') nextChar();
                    String func = expression.substring(startPos, this.pos);
                    // The argument is a single factor, so "sqrt16+9" is sqrt(16)+9 = 13.
                    x = factor();
                    if ("sqrt".equals(func)) {
                        x = Math.sqrt(x);
                    } else if ("sin".equals(func)) {
                        x = Math.sin(Math.toRadians(x));
                    } else if ("cos".equals(func)) {
                        x = Math.cos(Math.toRadians(x));
                    } else if ("tan".equals(func)) {
                        x = Math.tan(Math.toRadians(x));
                    } else {
                        throw new RuntimeException("Unknown function: " + func);
                    }
                } else {
                    throw new RuntimeException("Unexpected: " + (char) ch);
                }
                if (eat('^')) x = Math.pow(x, factor()); // exponentiation

                return x;
            }
        }.parse();
    }

}
