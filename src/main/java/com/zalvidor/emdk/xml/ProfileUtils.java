/*
 * Rebuilds or queries a profile XML document by walking its top-level elements with firstElement
 * and nextElement and matching element names without regard to case. The rebuilding methods put
 * the document header first, then each element's text from a ProfileBuilder, then the terminator,
 * and parse the result into a new ProfileDocument. Most methods read the field doc, while a few
 * read a ProfileDocument passed in as an argument. Exceptions are swallowed, so a failure returns
 * null unless a result was already assigned.
 */
package com.zalvidor.emdk.xml;

import java.util.ArrayList;

import org.w3c.dom.Node;

public class ProfileUtils
{

	/*
	 * Allows you to build sections around an existing XML
	 */
	ProfileDocument doc;

	/**
	 * Stores the document that the methods without a document parameter read; if it is null, each
	 * of those methods returns null.
	 */
	public ProfileUtils(ProfileDocument doc)
	{
		this.doc = doc;
	}


	/**
	 * Passes each top-level element, along with elmName and expDoc, to ProfileBuilder.expand and
	 * joins the outputs in document order. A null expDoc returns the same doc object rather than a
	 * rebuilt copy.
	 */
	public  ProfileDocument expandElements(String elmName,ProfileDocument expDoc)
	{

		ProfileDocument retVal = null;

		try
		{
			if (doc!=null)
			{
				if (expDoc != null)
				{

					StringBuilder builder = new StringBuilder();
					// The header must come first and the terminator last, or the joined text would
					// not parse as one document when the new ProfileDocument is built.
					builder.append(ProfileDocument.getDocHeader()); //xml header



					Node n = doc.firstElement(null); 
					while (n != null)
					{
						builder.append(new ProfileBuilder(this,n).expand(elmName,expDoc));
						n = doc.nextElement(n);
					}

					builder.append(ProfileDocument.getDocTerm());  //xml terminator

					// If this text fails to parse, the exception goes to the catch and the method
					// returns null.
					retVal = new ProfileDocument(builder.toString());

				}
				else retVal = doc;
			}



		} catch (Exception ex){

		}


		return retVal;
	}

	/**
	 * Every matching element is changed, not only the first: with elmName "wifi", elements named
	 * "WiFi" and "wifi" both get newVal.
	 */
	public ProfileDocument setElementValue(String elmName, String newVal)
	{


		ProfileDocument retVal = null;

		try
		{

			if (doc != null)
			{
				StringBuilder builder = new StringBuilder();
				builder.append(ProfileDocument.getDocHeader());  //xml header

				Node n = doc.firstElement(null);
				while (n != null)
				{

					ProfileBuilder profile = new ProfileBuilder(this,n);

					// setVersion must run before render so the new value appears in the
					// output. Non-matching elements are still rendered.
					if (doc.getElementName(n).equalsIgnoreCase(elmName))
					{
						//Hand off to the ProfileBuilder to find the name of the element and set the value
						profile.setVersion(newVal);
					}

					builder.append(profile.render(null, null));

					n = doc.nextElement(n);
				}

				builder.append(ProfileDocument.getDocTerm());  //xml terminator

				retVal = new ProfileDocument(builder.toString());

			}



		} catch (Exception ex){

		}

		return retVal;

	}

	/**
	 * Elements whose name matches are written by renderTag with fieldName and replaceVal. Every
	 * other element is written unchanged by render(null, null), so the output keeps all elements
	 * in their original order.
	 */
	public  ProfileDocument replaceValue(String elmName, String fieldName, String replaceVal)
	{



		ProfileDocument retVal = null;

		try
		{


			if (doc != null)
			{

				StringBuilder builder = new StringBuilder();
				builder.append(ProfileDocument.getDocHeader());  //xml header

				Node n = doc.firstElement(null);
				while (n != null)
				{
					ProfileBuilder profile = new ProfileBuilder(this,n);

					if (doc.getElementName(n).equalsIgnoreCase(elmName))
					{
						builder.append(profile.renderTag(fieldName, replaceVal));
					}
					else
					{
						builder.append(profile.render(null, null));
					}

					n = doc.nextElement(n);
				}

				builder.append(ProfileDocument.getDocTerm());  //xml terminator

				retVal = new ProfileDocument(builder.toString());

			}


		} catch (Exception ex){


		}

		return retVal;

	}

	/**
	 * Only the first element whose name matches is searched. Its non-element children are skipped,
	 * and an empty string is returned when no parm matches, while null means no element matched.
	 */
	public  String getParmValue(ProfileDocument document, String elmName, String parmName)
	{

		String retVal = null;

		try
		{
	            // Reads from document, not the field doc.
	            if (document != null)
			{

				Node n = document.firstElement(null);
				while (n != null)
				{

					if (document.getElementName(n).equalsIgnoreCase(elmName))
					{

						//The value of the last matching parm is returned
						String attVal = "";

						Node nChild = document.firstChild(n);

						while (nChild != null)
						{
							if (document.isElementNode(nChild) && document.getParmName(nChild).equalsIgnoreCase(parmName))
							{
								attVal = document.getParmValue(nChild);
							}

							nChild = document.nextChild(nChild);
						}

						return attVal;

					}

					n = document.nextElement(n);
				}

			}



		} catch (Exception ex){

		}

		return retVal;

	}

	/**
	 * Returns the rebuilt XML as text and does not parse it into a ProfileDocument.
	 */
	public String buildFilteredXml(ProfileDocument document, String elmName, String parmName, String parmVal,String parmLoc)
	{

		String retVal = null;

		try
		{

			// document is not null-checked here; a null document ends in the catch and the result is null.
			StringBuilder docText = new StringBuilder();
			docText.append(ProfileDocument.getDocHeader());  //xml header

			Node n = document.firstElement(null);
			while (n != null)
			{
				if (document.getElementName(n).equalsIgnoreCase(elmName))
				{

					ProfileBuilder pb = new ProfileBuilder(this,n);

					docText.append(pb.renderFiltered(parmName, parmVal, parmLoc));
				}
				else
				{
					ProfileBuilder pb = new ProfileBuilder(this,n);
					docText.append(pb.render(null, null));
				}

				n = document.nextElement(n);

			}

			docText.append(ProfileDocument.getDocTerm());  //xml terminator

			retVal = docText.toString();

		} catch (Exception ex)
		{

		}


		return retVal;

	}




/**
 * Stops at the first matching element, so parms of later elements with the same name are ignored.
 * The result is null when nothing matches.
 */
public String[] getElementParms(String elmName)
{

	String[] retVal = null;

	try
	{

		if (doc != null)
		{


				Node n = doc.firstElement(null);
				while (n != null)
			{
					if (doc.getElementName(n).equalsIgnoreCase(elmName))
				{

					ProfileBuilder elm = new ProfileBuilder(this,n);

					retVal = elm.getParms();

					break;
				}

					n = doc.nextElement(n);
				}

			}



	} catch (Exception ex){



	}

	return  retVal;

}


/**
 * Works the same way as getElementParms, stopping at the first element with a matching name, but
 * returns that element's keys.
 */
public String[] getElementKeys(String elmName)
{

	String[] retVal = null;

	try
	{

		if (doc != null)
		{


			Node n = doc.firstElement(null);
			while (n != null)
			{
				if (doc.getElementName(n).equalsIgnoreCase(elmName))
				{

					ProfileBuilder elm = new ProfileBuilder(this,n);

					retVal = elm.getKeys();

					break;
				}

				n = doc.nextElement(n);
			}

		}



	} catch (Exception ex){

	}

	return  retVal;

}


/**
 * Works on the serialized text of doc, not on nodes. Each pass runs on the output of the one
 * before, so replacements are applied in array order. A null array throws, and the method then
 * returns null.
 */
public String replaceAll(String[] tokens, String[] values)
{
	String retVal = null;

	try
	{
		// tokens[i] is replaced by values[i]. Unequal lengths give null.
		if (doc != null && tokens.length == values.length)
		{

			String docText = doc.toString();

			for (int i=0; i< tokens.length; i++)
			{

				// String.replaceAll reads the first argument as a regular expression, and in the
				// second it treats $ and backslash specially.
				docText = docText.replaceAll(ProfileDocument.getTokenPattern(tokens[i]), ProfileDocument.getTokenReplacement(tokens[i], values[i]));

			}

			retVal = docText;
		}


	} catch (Exception ex){

	}

	return retVal;

}

/**
 * Element names are kept in document order, including duplicates. A document with no elements
 * returns null rather than an empty array.
 */
public  String[] getChildNames()
{
	String[] retVal = null;
	ArrayList<String> fields = new ArrayList<String>();

	try
	{

		if (doc == null)
		{

			return retVal;

		}

		Node n =  doc.firstElement(null);
		if (n!=null)
		{

			while (n!=null){

					fields.add(doc.getElementName(n));

				n = doc.nextElement(n);

			}

			retVal = fields.toArray(new String[fields.size()]);

		}

	} catch (Exception ex){



	}

	return retVal;

}

/**
 * The doc parameter hides the field, so the field is never read here. A null argument throws on
 * firstElement, and the method then returns null.
 */
public String[] findValueByName(ProfileDocument doc, String elmName)
{
	String[] retVal = null;

	try
	{


		Node n =  doc.firstElement(null);

		while (n!=null){



				if (doc.getElementName(n).equalsIgnoreCase(elmName))
			{

				//Get the values from the element to which the node belongs
				ProfileBuilder elm = new ProfileBuilder(this,n);

					retVal = elm.getValues();


				break;
			}

				n = doc.nextElement(n);
			}



	} catch (Exception ex){



	}

	return retVal;
}

/**
 * Unlike the other rebuilding methods, this passes elmName and parmName to render for every
 * element instead of nulls.
 */
public  String queryCharacteristic(ProfileDocument document, String elmName, String parmName)
{

	String retVal = null;

	try
	{
		if (document != null)
		{

			StringBuilder docText = new StringBuilder();
			docText.append(ProfileDocument.getDocHeader());  //xml header

			Node n = document.firstElement(null);
			while (n != null)
			{

				ProfileBuilder pb = new ProfileBuilder(this,n);
				docText.append(pb.render(elmName, parmName));

				n = document.nextElement(n);
			}

			docText.append(ProfileDocument.getDocTerm());

			retVal = docText.toString();

		}
	} catch (Exception ex){

	}


	return retVal;

}

/**
 * Parses the text from queryCharacteristic; any exception raised while building the document
 * leaves the result null.
 */
public ProfileDocument rebuildDocument(ProfileDocument document, String elmName, String parmName)
{
	ProfileDocument retVal = null;


	try
	{

		String docStr = queryCharacteristic(document, elmName, parmName);
		retVal = new ProfileDocument(docStr);

	} catch (Exception ex){

	}

	return retVal;
}


/**
 * Only the first matching element is used, and getNames is called with null for both arguments.
 */
public String[] getElementNames(String elmName)
{

	String[] retVal = null;

	try
	{
			if (doc !=null)
			{

				Node n = doc.firstElement(null);
				while (n != null)
				{

					if (doc.getElementName(n).equalsIgnoreCase(elmName))
					{

					ProfileBuilder pb = new ProfileBuilder(this,n);
						retVal = pb.getNames(null, null);
						break;

					}

					n = doc.nextElement(n);
				}


			}

	} catch (Exception ex)
	{

	}

	return retVal;


}


/**
 * Returns the text of the first matching element straight from inside the loop; null means no
 * element matched or an exception was thrown.
 */
public String getElementText(String elmName)
{

	String retVal = null;


	try
	{
		if (doc != null)
		{

			Node n = doc.firstElement(null);
			while (n != null)
			{

				if (doc.getElementName(n).equalsIgnoreCase(elmName))
				{

					return new ProfileBuilder(this,n).getText();

				}

				n = doc.nextElement(n);
			}


		}
	} catch (Exception ex)
	{


	}

	return retVal;


}




}
