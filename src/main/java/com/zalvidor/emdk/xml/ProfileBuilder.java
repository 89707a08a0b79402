package com.zalvidor.emdk.xml;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes one element of a document, and all below it, as text. The render methods differ only in
 * what they change on the way: an element marked as an error, a parm turned into a parm-error, a
 * parm given a new value, or an element swapped for one from another document.
 */
public class ProfileBuilder
{
	private final ProfileUtils utils;
	private final Element element;

	private String version;
	private String errorType, errorDesc;
	private String filterName, filterValue, filterDesc;
	private String tagName, tagValue;
	private String expandType;
	private ProfileDocument expandDoc;

	public ProfileBuilder(ProfileUtils utils, Node element)
	{
		this.utils = utils;
		this.element = (Element) element;
	}

	/*
	 * Every element whose type is elmName is written as a characteristic-error with desc.
	 */
	public String render(String elmName, String desc)
	{
		errorType = elmName;
		errorDesc = desc;
		StringBuilder out = new StringBuilder();
		append(out, element, true);
		return out.toString();
	}

	/*
	 * The child parm or parm-query named parmName is written as a parm-error, or added last.
	 */
	public String renderFiltered(String parmName, String value, String desc)
	{
		filterName = parmName;
		filterValue = value;
		filterDesc = desc;
		return render(null, null);
	}

	/*
	 * Every parm named parmName is written with the given value.
	 */
	public String renderTag(String parmName, String value)
	{
		tagName = parmName;
		tagValue = value;
		return render(null, null);
	}

	/*
	 * Every element whose type is elmName is replaced by the first top-level one of doc.
	 */
	public String expand(String elmName, ProfileDocument doc)
	{
		expandType = elmName;
		expandDoc = doc;
		return render(null, null);
	}

	/*
	 * The version the next render writes on this element.
	 */
	public void setVersion(String value)
	{
		version = value;
	}

	public String[] getParms()
	{
		ArrayList<String> parms = new ArrayList<String>();
		for (Element child : children("characteristic"))
		{
			parms.add(ProfileDocument.getDocHeader() + new ProfileBuilder(utils, child).render(null, null)
					+ ProfileDocument.getDocTerm());
		}
		return parms.toArray(new String[parms.size()]);
	}

	public String[] getNames(String elmName, String desc)
	{
		return attributes(children("characteristic"), "type");
	}

	public String[] getKeys()
	{
		return attributes(children("characteristic-query"), "type");
	}

	public String[] getValues()
	{
		return attributes(children("parm-query"), "name");
	}

	public String getText()
	{
		return element.getTextContent();
	}

	private ArrayList<Element> children(String localName)
	{
		ArrayList<Element> list = new ArrayList<Element>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName()))
				list.add((Element) n);
		}
		return list;
	}

	private static String[] attributes(ArrayList<Element> elements, String attribute)
	{
		String[] values = new String[elements.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = elements.get(i).getAttribute(attribute);
		return values;
	}

	private void append(StringBuilder out, Element e, boolean top)
	{
		String type = attribute(e, "type");
		if (expandType != null && expandType.equalsIgnoreCase(type))
		{
			for (Node n = expandDoc.firstElement(null); n != null; n = expandDoc.nextElement(n))
			{
				if (expandType.equalsIgnoreCase(expandDoc.getElementName(n)))
				{
					out.append(new ProfileBuilder(utils, n).render(null, null));
					return;
				}
			}
		}
		String tag = e.getLocalName();
		String desc = attribute(e, "desc");
		if (errorType != null && errorType.equalsIgnoreCase(type))
		{
			tag = "characteristic-error";
			desc = errorDesc;
		}
		String value = attribute(e, "value");
		if (tagName != null && "parm".equals(tag) && tagName.equalsIgnoreCase(e.getAttribute("name")))
			value = tagValue;

		StringBuilder inner = new StringBuilder();
		boolean filtered = false;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() == Node.ELEMENT_NODE)
			{
				Element child = (Element) n;
				if (top && filterName != null && (child.getLocalName().equals("parm") || child.getLocalName().equals("parm-query"))
						&& filterName.equalsIgnoreCase(child.getAttribute("name")))
				{
					inner.append(parmError());
					filtered = true;
				}
				else
					append(inner, child, false);
			}
			else if (n.getNodeType() == Node.TEXT_NODE && !n.getNodeValue().trim().isEmpty())
				inner.append(ProfileDocument.escape(n.getNodeValue()));
		}
		if (top && filterName != null && !filtered)
			inner.append(parmError());

		out.append('<').append(tag);
		write(out, "type", type);
		write(out, "version", top && version != null ? version : attribute(e, "version"));
		write(out, "name", attribute(e, "name"));
		write(out, "value", value);
		write(out, "desc", desc);
		if (inner.length() == 0)
			out.append("/>");
		else
			out.append('>').append(inner).append("</").append(tag).append('>');
	}

	private String parmError()
	{
		StringBuilder out = new StringBuilder("<parm-error");
		write(out, "name", filterName);
		write(out, "value", filterValue);
		write(out, "desc", filterDesc);
		return out.append("/>").toString();
	}

	private static String attribute(Element e, String name)
	{
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}

	private static void write(StringBuilder out, String name, String value)
	{
		if (value != null)
			out.append(' ').append(name).append("=\"").append(ProfileDocument.escape(value)).append('"');
	}
}
