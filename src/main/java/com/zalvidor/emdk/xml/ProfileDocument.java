/*
 * Parses one XML profile into a DOM and walks its elements, skipping text and other nodes. The
 * static helpers write root, characteristic and parm markup as strings, all escaped the same way.
 * The token methods let a written parm-query be swapped by regex for a parm that answers it. A
 * failed parse leaves document null, which callers must check with isValid before walking from the
 * root.
 */
package com.zalvidor.emdk.xml;

import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * One parsed wap-provisioningdoc. It walks the elements below the root and writes the text forms
 * that ProfileUtils and ProfileBuilder build documents from.
 */
public class ProfileDocument
{
	public static final String ERROR_MISSING_PARAM = "Parm is missing";
	public static final String ERROR_UNSUPPORTED_VALUE = "Unsupported value";
	public static final String ERROR_EMPTY_VALUE = "Empty value";
	public static final String ERROR_SET_FAILED = "Set failed";
	public static final String ERROR_INVALID_PARM_NAME = "Invalid parm name";
	public static final String UNSUPPORTED = "Unsupported";
	public static final String BINDING_ERROR = "Binding error";
	public static final String INVALID_ARGUMENT = "Invalid argument";
	public static final String UNKNOWN_NAME = "Unknown name";
	public static final String DEFAULT_VALUE = "Child characteristic failed";
	public static final String DEFAULT_PARM = "Characteristic not supported";

	private static final String ROOT = "wap-provisioningdoc";

	private Document document;

	/**
	 * Any parse failure, including malformed XML, is caught and leaves document null instead of
	 * throwing.
	 */
	public ProfileDocument(String xml)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness makes getLocalName return element names, which ProfileBuilder
			// compares against.
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception ex)
		{
			document = null;
		}
	}

	public boolean isValid()
	{
		return document != null;
	}

	@Override
	public String toString()
	{
		// Rebuilds the text by rendering each top-level element unchanged between the root's open
		// and close tags.
		StringBuilder builder = new StringBuilder(getDocHeader());
		ProfileUtils pu = new ProfileUtils(this);
		for (Node n = firstElement(null); n != null; n = nextElement(n))
		{
			builder.append(new ProfileBuilder(pu, n).render(null, null));
		}
		return builder.append(getDocTerm()).toString();
	}

	/*
	 * The first element below the given node, or below the root for null.
	 */
	public Node firstElement(Node parent)
	{
		Node n = firstChild(parent == null ? document.getDocumentElement() : parent);
		// If the first child is whitespace text or a comment, moves on to the next element; null
		// means there are no element children.
		return (n == null || isElementNode(n)) ? n : nextElement(n);
	}

	public Node nextElement(Node n)
	{
		do
		{
			n = n.getNextSibling();
		} while (n != null && !isElementNode(n));
		return n;
	}

	public Node firstChild(Node n)
	{
		return n.getFirstChild();
	}

	public Node nextChild(Node n)
	{
		return n.getNextSibling();
	}

	public boolean isElementNode(Node n)
	{
		return n != null && n.getNodeType() == Node.ELEMENT_NODE;
	}

	public String getElementName(Node n)
	{
		// DOM returns an empty string, not null, when the attribute is absent.
		return ((Element) n).getAttribute("type");
	}

	public String getParmName(Node n)
	{
		return ((Element) n).getAttribute("name");
	}

	public String getParmValue(Node n)
	{
		return ((Element) n).getAttribute("value");
	}

	public static String getDocHeader()
	{
		return openRoot();
	}

	public static String getDocTerm()
	{
		return closeRoot();
	}

	public static String openRoot()
	{
		return "<" + ROOT + ">";
	}

	public static String closeRoot()
	{
		return "</" + ROOT + ">";
	}

	public static String openElement(String type)
	{
		return "<characteristic type=\"" + escape(type) + "\">";
	}

	public static String closeElement()
	{
		return "</characteristic>";
	}

	public static String parm(String name, String value)
	{
		return "<parm name=\"" + escape(name) + "\" value=\"" + escape(value) + "\"/>";
	}

	/*
	 * Matches the written parm-query of that name.
	 */
	public static String getTokenPattern(String name)
	{
		// Matches only a parm-query written with no other attributes or children; quoting keeps
		// every character literal, so the name a.b matches only a literal a.b.
		return Pattern.quote("<parm-query name=\"" + escape(name) + "\"/>");
	}

	/*
	 * The written parm that answers the parm-query of that name, quoted for String.replaceAll.
	 */
	public static String getTokenReplacement(String name, String value)
	{
		// quoteReplacement keeps a dollar sign or backslash in the value literal instead of
		// treating it as a group reference.
		return Matcher.quoteReplacement(parm(name, value));
	}

	static String escape(String text)
	{
		if (text == null)
			return "";
		// The ampersand is replaced first; otherwise later entities would be escaped again, and <
		// would become &amp;lt; instead of &lt;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
