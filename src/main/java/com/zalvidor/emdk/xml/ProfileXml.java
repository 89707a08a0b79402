package com.zalvidor.emdk.xml;

import java.util.ArrayList;

import org.w3c.dom.Node;

/**
 * Static entry points over ProfileUtils. Each method works only on a non-null doc whose isValid()
 * holds. A null or invalid doc, or any exception thrown inside, makes the method return null
 * instead of throwing.
 */
public class ProfileXml
{


	public ProfileXml()
	{

	}

	/*
	 * This command uses a document (pluginA) to extend the elements of the current document with additional elements
	 */
	public static ProfileDocument applyElement(ProfileDocument doc, String targetElm, ProfileDocument pluginA)
	{

		ProfileDocument retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);

				// A null pluginA makes expandElements hand back doc itself unchanged, not a
				// rebuilt copy.
				retVal = pu.expandElements(targetElm, pluginA);

			}
		} catch (Exception ex){

		}

		return retVal;

	}


	/*
	 * Search for a field inside a given XML element and replace the names with a given value.
	 */
	public static ProfileDocument applyElementValues(ProfileDocument doc, String elmName, String fieldName, String replaceVal)
	{

		ProfileDocument retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);
				retVal = pu.replaceValue(elmName, fieldName, replaceVal);
			}

		} catch (Exception ex){

		}
		return retVal;
	}


	/*
	 * Search for a field inside a given XML element and return it's value.
	 */
	public static String getParmValue(ProfileDocument doc, String elmName, String fieldName)
	{

		String retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);
				// Only the first element matching elmName (case-insensitive) is read. If it holds
				// several parms named fieldName, the last one wins. The result is "" when the
				// element has no such parm and null when no element matches.
				retVal = pu.getParmValue(doc, elmName, fieldName);
			}

		} catch (Exception ex){

		}
		return retVal;
	}

	/*
	 * Create an XML string of the current XML with the given element filtered by the given parm.
	 */
	public static String serializeElement(ProfileDocument doc, String elmName, String parmName, String parmVal, String parmLoc)
	{

		String retVal = null;


		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);
				retVal = pu.buildFilteredXml(doc, elmName, parmName,parmVal, parmLoc);
			}

		} catch (Exception ex){

		}
		return retVal;
	}

	/*
	 * Find a token in a string and replace it with the given value.
	 */
	public static String replaceTokens(ProfileDocument doc, String[] tokens, String[] values)
	{

		String retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);
				// tokens[i] pairs with values[i], so both arrays need the same length; otherwise
				// the result is null.
				retVal = pu.replaceAll(tokens, values);
			}

		} catch (Exception ex){

		}
		return retVal;
	}

	/*
	 * Return a list of the names of all the child elements of the current XML.
	 */
	public static String[] getChildNames(ProfileDocument doc)
	{

		String[] retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);
				// A document with no elements gives null, not an empty array.
				retVal = pu.getChildNames();
			}

		} catch (Exception ex){

		}
		return retVal;
	}


	/*
	 * Fetch a list of all the values associated with the same name.
	 */
	public static String[] getElementValues(ProfileDocument doc, String elmName)
	{

		String[] retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);

				retVal = pu.findValueByName(doc, elmName);
			}

		} catch (Exception ex){

		}
		return retVal;
	}

	/*
	 * create an XML string with all of the elements contained in the current XML
	 */
	public static String serializeChildren(ProfileDocument doc, String elmName, String parmName)
	{

		String retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);
				retVal = pu.queryCharacteristic(doc, elmName, parmName);
			}

		} catch (Exception ex){

		}
		return retVal;
	}

	/*
	 * Fetch the names for all of the characteristic queries
	 */
	public static String[] getCharacteristicQueries(ProfileDocument doc)
	{

		String[] retVal = null;
		boolean bFound = false;

		try
		{

			ArrayList<String> nList = new ArrayList<String>();

			if (doc != null && doc.isValid())
			{
				// Walks the elements in document order, so the names come back in that order.
				Node n =  doc.firstElement(null);

				while (n!=null){

					if (n.getLocalName().equalsIgnoreCase("characteristic-query"))
					{
						bFound=true;
						nList.add(doc.getElementName(n));

					}

					n = doc.nextElement(n);
				}

				// No characteristic-query elements gives null rather than an empty array.
				if (bFound)
				{

					retVal = nList.toArray(new String[nList.size()]);

				}
			}

		} catch (Exception ex){

		}
		return retVal;
	}

	/*
	 * Fetch the names for all of the parms associated with the given element name
	 */
	public static String[] getParmNames(ProfileDocument doc, String elmName)
	{
		String[] retVal = null;

		try
		{

			ArrayList<String> nList = new ArrayList<String>();

			if (doc != null && doc.isValid())
			{
				Node n =  doc.firstElement(null);

				while (n!=null){

					String v= doc.getElementName(n);
					// Only the first element whose name matches case-insensitively is read, then
					// the loop stops. A match with no parm children gives an empty array; no match
					// gives null.
					if (v.equalsIgnoreCase(elmName))
					{

						Node nChild = doc.firstChild(n);

						while (nChild != null)
						{
							// This brace-less if covers just the inner if, so nextChild still runs
							// for every child. "parm" is compared case-sensitively, unlike the
							// element name.
							if (doc.isElementNode(nChild))

								if (nChild.getLocalName().equals("parm"))
								{
									nList.add(doc.getParmName(nChild));
								}

							nChild = doc.nextChild(nChild);
						}

						retVal = nList.toArray(new String[nList.size()]);

						break;
					}

					n = doc.nextElement(n);
				}


			}

		} catch (Exception ex){

		}

		return retVal;


	}

	/*
	 * Use the given document to rebuild the current document.
	 */
	public static ProfileDocument rebuildDocument(ProfileDocument doc, String sectionName, String fieldName)
	{
		ProfileDocument retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);
				// Goes through queryCharacteristic with sectionName and fieldName as the render
				// filter, then parses the text into a new document.
				retVal = pu.rebuildDocument(doc,sectionName, fieldName);
			}

		} catch (Exception ex)
		{

		}

		return retVal;

	}

	/*
	 * Find the named parm value.  Return the value of the first parm found with the same name.  The name can shared even
	 * if the XML element is different.
	 */
	public static  String findParmValue(ProfileDocument doc, String parmName)
	{
		String retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{

				Node n =  doc.firstElement(null);

				// Scans the children of every element in document order. The first child whose
				// parm name matches case-insensitively wins, even across different elements.
				while (n!=null){


					Node nChild = doc.firstChild(n);

					while (nChild != null)
					{
						if (doc.isElementNode(nChild))
						{

							String loc = doc.getParmName(nChild);

							if (loc.equalsIgnoreCase(parmName))
							{
								return doc.getParmValue(nChild);
							}
						}

						nChild = doc.nextChild(nChild);
					}

					n = doc.nextElement(n);
				}

            	}


		} catch (Exception ex){

		}

		return retVal;

	}

	/*
	 * Find the version of the first element with the given name.  Return null if it has none.
	 */
	public static String getElementVersion(ProfileDocument doc, String elmName)
	{
		String retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				Node n =  doc.firstElement(null);

				while (n!=null){

					if (doc.getElementName(n).equalsIgnoreCase(elmName))
					{
						org.w3c.dom.Element elm = (org.w3c.dom.Element) n;

						if (elm.hasAttribute("version"))
						{
							retVal = elm.getAttribute("version");
						}

						break;
					}

					n = doc.nextElement(n);
				}
			}

		} catch (Exception ex){

		}

		return retVal;
	}

	/*
	 * Find the Node matching the element name and apply the value to it.  Then reconnect the Node to the XML.
	 */
	public static  ProfileDocument updateElement(ProfileDocument doc, String elmName, String value)
	{
		ProfileDocument retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);
				retVal = pu.setElementValue(elmName, value);
			}

		} catch (Exception ex){

		}

		return retVal;
	}


	/*
	 * Create an array with all of the keys in the element
	 */
	public static String[] getElementKeys(ProfileDocument doc, String elmName)
	{
		String[] retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);

				retVal = pu.getElementKeys(elmName);
			}

		} catch (Exception ex){

		}

		return retVal;

	}

	public static String[] getElementParms(ProfileDocument doc, String elmName)

	{

		String[] retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);

				retVal = pu.getElementParms(elmName);
			}

		} catch (Exception ex){

		}

		return retVal;

	}

	public static String[] getElementNames(ProfileDocument doc, String elmName)

	{

		String[] retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);

				retVal = pu.getElementNames(elmName);
			}

		} catch (Exception ex){

		}

		return retVal;

	}

	public static String getElementText(ProfileDocument doc, String elmName)

	{

		String retVal = null;

		try
		{
			if (doc != null && doc.isValid())
			{
				ProfileUtils pu = new ProfileUtils(doc);

				retVal = pu.getElementText(elmName);
			}

		} catch (Exception ex){

		}

		return retVal;

	}


}
