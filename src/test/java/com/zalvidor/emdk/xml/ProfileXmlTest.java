/*
 * Exercises ProfileXml's static rewrites on a single sample document. The tests cover token
 * replacement, merging a child result back into its parent, listing the parts of a characteristic,
 * adding parm-errors and returning null for unparsable input. Each expected string is built with
 * written, which wraps the body of characteristic A in the document root.
 */
package com.zalvidor.emdk.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The document rewrites that replies are built from.
 */
public class ProfileXmlTest
{
    /**
     * Characteristic A holds one child of each kind: parm P, parm-query Q, nested characteristic
     * B, characteristic-query D and empty characteristic C.
     */
    private static final String DOC = "<wap-provisioningdoc>\n"
            + "  <characteristic type=\"A\">\n"
            + "    <parm name=\"P\" value=\"1\"/>\n"
            + "    <parm-query name=\"Q\"/>\n"
            + "    <characteristic type=\"B\"><parm name=\"X\" value=\"1\"/></characteristic>\n"
            + "    <characteristic-query type=\"D\"/>\n"
            + "    <characteristic type=\"C\"/>\n"
            + "  </characteristic>\n"
            + "</wap-provisioningdoc>";

    private static final String B = "<characteristic type=\"B\"><parm name=\"X\" value=\"1\"/></characteristic>";

    private static String written(String aBody)
    {
        // Output drops the whitespace and newlines of DOC, so expected strings are written
        // compactly.
        return "<wap-provisioningdoc><characteristic type=\"A\">" + aBody + "</characteristic></wap-provisioningdoc>";
    }

    @Test
    public void parmQueryIsAnsweredByTokenReplacement()
    {
        // Q's parm-query becomes a parm carrying the value. The $ stays literal, while & and "
        // come out as &amp; and &quot;.
        String reply = ProfileXml.replaceTokens(new ProfileDocument(DOC), new String[] { "Q" },
                new String[] { "a$1&\"" });
        assertEquals(written("<parm name=\"P\" value=\"1\"/><parm name=\"Q\" value=\"a$1&amp;&quot;\"/>" + B
                + "<characteristic-query type=\"D\"/><characteristic type=\"C\"/>"), reply);
    }

    @Test
    public void childResultIsMergedBackIntoItsParent()
    {
        ProfileDocument child = new ProfileDocument(
                "<wap-provisioningdoc><characteristic-error type=\"B\" desc=\"failed\"/></wap-provisioningdoc>");
        // The child's root content replaces characteristic B at its position, and the siblings
        // keep their order.
        String merged = ProfileXml.applyElement(new ProfileDocument(DOC), "B", child).toString();
        assertEquals(written("<parm name=\"P\" value=\"1\"/><parm-query name=\"Q\"/><characteristic-error type=\"B\" desc=\"failed\"/>"
                + "<characteristic-query type=\"D\"/><characteristic type=\"C\"/>"), merged);
    }

    @Test
    public void childCharacteristicsAndTheirNamesComeInStep()
    {
        ProfileDocument doc = new ProfileDocument(DOC);
        // Each child characteristic comes back wrapped in its own document root, in the same order
        // as the types that getElementNames returns.
        assertArrayEquals(new String[] { "<wap-provisioningdoc>" + B + "</wap-provisioningdoc>",
                "<wap-provisioningdoc><characteristic type=\"C\"/></wap-provisioningdoc>" },
                ProfileXml.getElementParms(doc, "A"));
        assertArrayEquals(new String[] { "B", "C" }, ProfileXml.getElementNames(doc, "A"));
        // Keys are the characteristic-query types and values are the parm-query names. A
        // characteristic with neither gives an empty array rather than null.
        assertArrayEquals(new String[] { "D" }, ProfileXml.getElementKeys(doc, "A"));
        assertArrayEquals(new String[] { "Q" }, ProfileXml.getElementValues(doc, "A"));
        assertArrayEquals(new String[0], ProfileXml.getElementValues(new ProfileDocument(written("")), "A"));
    }

    @Test
    public void parmErrorReplacesItsParmOrIsAddedLast()
    {
        ProfileDocument doc = new ProfileDocument(DOC);
        String rest = "<parm-query name=\"Q\"/>" + B + "<characteristic-query type=\"D\"/><characteristic type=\"C\"/>";
        // P exists, so its parm turns into a parm-error with the new value and desc in place.
        // Reason does not exist, so its parm-error is appended after the last child.
        assertEquals(written("<parm-error name=\"P\" value=\"2\" desc=\"bad\"/>" + rest),
                ProfileXml.serializeElement(doc, "A", "P", "2", "bad"));
        assertEquals(written("<parm name=\"P\" value=\"1\"/>" + rest + "<parm-error name=\"Reason\" value=\"Not Bind\" desc=\"none\"/>"),
                ProfileXml.serializeElement(doc, "A", "Reason", "Not Bind", "none"));
    }

    @Test
    public void unreadableDocumentGivesNull()
    {
        // The text is cut off, so it does not parse, and both calls return null instead of
        // throwing.
        ProfileDocument broken = new ProfileDocument("<wap-provisioningdoc><characteristic");
        assertNull(ProfileXml.getChildNames(broken));
        assertNull(ProfileXml.rebuildDocument(broken, "A", "x"));
    }
}
