/*
 * Keeps a Swing text document limited to integer text. Each insert, replace or removal first
 * builds the text the document would hold after the edit and checks it. The filter then either
 * passes the edit on, swaps the whole text for the maximum, or drops the edit, which leaves the
 * document unchanged. The constructors install the filter on the given document, and the setters
 * change the checks on the same instance later. Removal is routed through replace, so both edit
 * paths share one set of rules, and getValue turns the finished text back into a number.
 */
package IxleTo;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

public class DocumentFilter_Integer extends DocumentFilter
{
    /**
     * Defaults come from initMembers: empty text is refused and a leading minus sign is allowed.
     */
    private boolean m_AllowEmptyString, m_AllowNegativeNumbers;
    /**
     * Both start at the full int range, so by default no value that parses is clamped.
     */
    private int m_MinValue, m_MaxValue;
    /**
     * The document the filter was installed on; it is null when the constructor got null, and then
     * no filter is installed.
     */
    private AbstractDocument m_AbstractDocument;


    public DocumentFilter_Integer(AbstractDocument p_Document)
    {
        initMembers();
        m_AbstractDocument = p_Document;
        if (p_Document != null)
            m_AbstractDocument.setDocumentFilter(this);
    }

    public DocumentFilter_Integer(JTextComponent p_TextComponent)
    {
        initMembers();
        AbstractDocument o_AbstractDocument;
        // The cast throws ClassCastException if the component's document is not an
        // AbstractDocument; a null component leaves the filter unattached.
        if (p_TextComponent == null)
            o_AbstractDocument = null;
        else
            o_AbstractDocument = (AbstractDocument) p_TextComponent.getDocument();
        m_AbstractDocument = o_AbstractDocument;
        if (o_AbstractDocument != null)
            o_AbstractDocument.setDocumentFilter(this);
    }


    /**
     * Both constructors call this first, so the defaults hold before the filter is installed on
     * the document.
     */
    private void initMembers()
    {
        m_AllowEmptyString = false;
        m_AllowNegativeNumbers = true;
        m_MinValue = Integer.MIN_VALUE;
        m_MaxValue = Integer.MAX_VALUE;
    }

    public AbstractDocument getDocument()
    {
        return m_AbstractDocument;
    }

    /**
     * Sets whether the document may become empty. Default is not allowed.
     *
     * @param p_AllowEmptyString : SEND TRUE IF EMPTY STRING IS ALLOWED
     */
    public void setAllowEmptyString(boolean p_AllowEmptyString)
    {
        m_AllowEmptyString = p_AllowEmptyString;
    }

    public void setAllowNegativeNumbers(boolean p_AllowNegativeNumbers)
    {
        m_AllowNegativeNumbers = p_AllowNegativeNumbers;
    }

    public void setMaxValue(int p_MaxValue)
    {
        m_MaxValue = p_MaxValue;
    }

    public void setMinValue(int p_MinValue)
    {
        m_MinValue = p_MinValue;
    }


    @Override
    public void insertString(DocumentFilter.FilterBypass p_FilterBypass, int p_Offset, String p_String, AttributeSet p_AttributeSet) throws BadLocationException
    {
        String stringResult;
        boolean boolOK = false;
        int intValue = 0;
        try
        {
            AbstractDocument o_Document = (AbstractDocument) p_FilterBypass.getDocument();
            if (o_Document == null)
                return;
            int intDocumentLength = o_Document.getLength();

            // build the resulting text to validate it
            if (intDocumentLength <= 0)
            {
                // On an empty document the inserted text is the whole result, whatever the offset.
                stringResult = p_String;
            }
            else
            {
                stringResult = o_Document.getText(0, o_Document.getLength());
                // Splices the new text in at the offset; an offset past the end makes substring
                // throw, the catch swallows it, and the insert is dropped.
                stringResult = (stringResult.substring(0, p_Offset)
                        + p_String + stringResult.substring(p_Offset, stringResult.length()));
            }
            //
            if (stringResult.length() <= 0)
            {
                // When empty text is not allowed, control falls through to parseInt(""), which
                // throws, so the catch drops the edit.
                if (m_AllowEmptyString)
                {
                    super.insertString(p_FilterBypass, p_Offset, p_String, p_AttributeSet);
                    return;
                }
            }
            else if ((stringResult.length() == 1) && ("-".equals(stringResult)))
            {
                if (!m_AllowNegativeNumbers)
                    return;
                boolOK = true;
            }
            // a lone "-" is accepted as the start of a negative number
            intValue = boolOK ? 0 : Integer.parseInt(stringResult);
            if (!boolOK)
            {
                if (!m_AllowNegativeNumbers)
                {
                    // With negatives disallowed, "-0" still parses to 0 and is accepted.
                    if (intValue < 0)
                        return;
                }
                boolOK = true;
            }
            // values above the maximum are replaced by the maximum
            if (intValue > m_MaxValue)
            {
                // Example: with a maximum of 100, inserting "00" after "5" gives "500", so all
                // intDocumentLength old characters from 0 become "100". super.replace writes
                // straight through the bypass, so this filter does not check that text again.
                super.replace(p_FilterBypass, 0, intDocumentLength, String.valueOf(m_MaxValue), p_AttributeSet);
                return;
            }
            else if (boolOK)
            {
                super.insertString(p_FilterBypass, p_Offset, p_String, p_AttributeSet);
            }
        }
        catch (Exception f_Exc)
        {
        }
    }


    /**
     * Applies the same checks as insertString, here to the text with p_Length characters at
     * p_Offset swapped for p_String.
     */
    @Override
    public void replace(DocumentFilter.FilterBypass p_FilterBypass, int p_Offset, int p_Length, String p_String, AttributeSet p_AttributeSet) throws BadLocationException
    {
        String stringResult;
        boolean boolOK;
        int intValue;
        try
        {
            boolOK = false;
            AbstractDocument o_Document = (AbstractDocument) p_FilterBypass.getDocument();
            if (o_Document == null)
                return;
            int intDocumentLength = o_Document.getLength();
            // build the resulting text to validate it
            if (intDocumentLength <= 0)
            {
                stringResult = p_String;
            }
            else
            {
                stringResult = o_Document.getText(0, intDocumentLength);
                // the replaced range may reach past the end of the text
                if ((p_Offset + p_Length) <= stringResult.length())
                {
                    stringResult = (stringResult.substring(0, p_Offset)
                            + p_String + stringResult.substring(p_Offset + p_Length));
                }
                else
                {
                    // Everything from the offset on is dropped; for example, replacing 5
                    // characters at 1 in "123" gives "1" followed by p_String.
                    stringResult = (stringResult.substring(0, p_Offset)
                            + p_String);
                }
            }
            //
            if (stringResult.length() <= 0)
            {
                // Clearing all text, such as deleting the last digit, is let through only here;
                // otherwise parseInt("") throws and the edit is dropped.
                if (m_AllowEmptyString)
                {
                    super.replace(p_FilterBypass, p_Offset, p_Length, p_String, p_AttributeSet);
                    return;
                }
            }
            else if ((stringResult.length() == 1) && ("-".equals(stringResult)))
            {
                if (!m_AllowNegativeNumbers)
                    return;
                boolOK = true;
            }
            // a lone "-" is accepted as the start of a negative number
            intValue = boolOK ? 0 : Integer.parseInt(stringResult);
            if (!boolOK)
            {
                if (!m_AllowNegativeNumbers)
                {
                    if (intValue < 0)
                        return;
                }
                boolOK = true;
            }
            // values above the maximum are replaced by the maximum
            if (intValue > m_MaxValue)
            {
                super.replace(p_FilterBypass, 0, intDocumentLength, String.valueOf(m_MaxValue), p_AttributeSet);
                return;
            }
            // the replaced length must not exceed the document length
            else if (p_Length > intDocumentLength)
            {
                return;
            }
            super.replace(p_FilterBypass, p_Offset, p_Length, p_String, p_AttributeSet);
        }
        catch (Exception f_Exc)
        {
        }
    }

    // a removal is checked as a replace by nothing
    @Override
    public void remove(DocumentFilter.FilterBypass p_FilterBypass, int p_Offset, int p_Length) throws BadLocationException
    {
        // Deleting the only digit is therefore refused unless empty text is allowed, and a removal
        // that leaves a lone "-" is refused when negatives are off.
        replace(p_FilterBypass, p_Offset, p_Length, "", null);
    }

    /**
     * Parses finished field text and returns null instead of throwing when the text is not a whole
     * int, for example "", "-" or null.
     */
    public static Integer getValue(String p_ValueString)
    {
        try
        {
            return Integer.valueOf(p_ValueString);
        }
        catch (Exception f_Exc)
        {
        }
        return null;
    }
}
