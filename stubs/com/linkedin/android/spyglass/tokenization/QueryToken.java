// Stand-in for LinkedIn Spyglass (not served here): the word being typed, with its explicit mention character if any.
package com.linkedin.android.spyglass.tokenization;

import java.io.Serializable;

public class QueryToken implements Serializable {
    private final String tokenString;
    private final char explicitChar;

    public QueryToken(String tokenString) {
        this(tokenString, (char) 0);
    }

    public QueryToken(String tokenString, char explicitChar) {
        this.tokenString = tokenString;
        this.explicitChar = explicitChar;
    }

    /** The token as typed, e.g. "@ann". */
    public String getTokenString() {
        return tokenString;
    }

    /** The token without its explicit character, e.g. "ann". */
    public String getKeywords() {
        return explicitChar != 0 && tokenString.length() > 0 && tokenString.charAt(0) == explicitChar
                ? tokenString.substring(1) : tokenString;
    }

    public char getExplicitChar() {
        return explicitChar;
    }

    public boolean isExplicit() {
        return explicitChar != 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QueryToken && tokenString.equals(((QueryToken) o).tokenString)
                && explicitChar == ((QueryToken) o).explicitChar;
    }

    @Override
    public int hashCode() {
        return tokenString.hashCode() * 31 + explicitChar;
    }
}
