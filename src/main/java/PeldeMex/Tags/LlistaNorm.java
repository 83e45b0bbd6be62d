/*
 * JSP tag that renders a List as an HTML table. It gets the list by calling get plus nomllista on
 * the controller found under controlador in the request's "Sappf" map. It writes titolllista as
 * the caption and the comma-separated nomcolumnes as headers, then fills one row per item from the
 * getters named in nomatributs. The table is built in a buffer and written only once it is
 * complete.
 */
package PeldeMex.Tags;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class LlistaNorm extends TagSupport{
	static Logger logger = Logger.getLogger(LlistaNorm.class.getName());
	private String controlador;
	private String nomllista;
	private String nomcolumnes;
	private String nomatributs;
	private String titolllista;
	
	public int doStartTag() {
		ServletRequest request = pageContext.getRequest();
		// Rewrites the field in place, and repeating this changes nothing: "usuaris" becomes
		// "Usuaris" and stays so. An empty value throws here, outside the try.
		nomllista = nomllista.substring(0, 1).toUpperCase()+ nomllista.substring(1);
		String[] atributs = nomatributs.split(",");
		for(int i = 0; i< atributs.length;i++){
			// Spaces are stripped and the first letter raised, so "nom, correu" yields getNom and
			// getCorreu.
			atributs[i] = atributs[i].replace(" ", "");
			atributs[i] = atributs[i].substring(0, 1).toUpperCase()+ atributs[i].substring(1);
		}
		String[] nomcol = nomcolumnes.split(",");
		// Columns and attributes must pair up: "nom,correu" against "Nom" is 2 to 1, so the tag
		// logs and writes nothing.
		if (atributs.length != nomcol.length) {
			logger.warning("ERROR: El nombre d'atributs i columnes no coincideix");
			return EVAL_BODY_INCLUDE; 
			}		
		StringBuffer sbsortida = new StringBuffer();

		try {
			Map<String, Object> datapage=(HashMap) request.getAttribute("Sappf");
			Object controller = datapage.get(controlador);
			// Needs a public no-argument getter; a result that is not a List fails the cast and is
			// caught below.
			Method listMethod = controller.getClass().getMethod("get" + nomllista, new Class[0]);
		    List llista = (List) listMethod.invoke(controller, new Object[0]);

			    if (llista!=null) {
					 sbsortida.append("<table border =\"1\">"); 
					 sbsortida.append("<caption><font color =\"blue \"face=\"geneva,verdana,arial\" size=\"3\">" +titolllista+"</font></caption>");
					 sbsortida.append("<thead> ");
					  for (int colIndex = 0;colIndex < nomcol.length;colIndex++) {
			    			sbsortida.append("<th scope=\"col\">"+nomcol[colIndex]+ "</th>");
			    			}
			    		sbsortida.append("</thead>");
			    		Iterator iterator = llista.iterator();
						while (iterator.hasNext()) {
							sbsortida.append("<tr>");
							Object item = iterator.next();
							for (int attrIndex = 0;attrIndex < atributs.length;attrIndex++) {
								// Looked up per item on its runtime class, so list elements of
								// different classes work as long as each has the getter.
								Method getAttrMethod = item.getClass().getMethod("get" + atributs[attrIndex], new Class[0]);
								Object value = getAttrMethod.invoke(item, new Object[0]);
								String valordada = "";
								// Only an exact String or Integer fills a cell, and other types
								// leave it empty. A null value throws, which drops the whole
								// table, since nothing is printed before the loop ends.
								if (value.getClass().equals(String.class)) {
									valordada  = (String) value;
								}
			    				else if (value.getClass().equals(Integer.class)) {
									valordada = value.toString();
								}
				    			sbsortida.append("<td>" +escapeHtml(valordada)+ "</td>");
			    		     }
			    		  sbsortida.append("</tr>");
						}
			    	   }
			  
			    	   // Appended whether or not the list was null, so a null list writes only the
			    	   // closing part of the table.
			    	   sbsortida.append("</table>");
					  JspWriter  out=pageContext.getOut(); 
					  out.print(sbsortida);
					 
					
		} catch (Exception e) {
			logger.warning("Error No trobat el controlador " + controlador
					+ " o els atributs no son correctes");
		}
		// The tag body is evaluated in every case.
		return EVAL_BODY_INCLUDE;
	}
	
	public String getTitolllista() {
		return titolllista;
	}

	public void setTitolllista(String titolllista) {
		this.titolllista = titolllista;
	}

	public String getControlador() {
		return controlador;
	}

	public void setControlador(String controlador) {
		this.controlador = controlador;
	}
	public String getNomatributs() {
		return nomatributs;
	}

	public void setNomatributs(String nomatributs) {
		this.nomatributs = nomatributs;
	}

	
	public String getNomcolumnes() {
		return nomcolumnes;
	}

	public void setNomcolumnes(String nomcolumnes) {
		this.nomcolumnes = nomcolumnes;
	}

	public String getNomllista() {
		return nomllista;
	}

	public void setNomllista(String nomllista) {
		this.nomllista = nomllista;
	}
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	 public int doEndTag(){
			return EVAL_PAGE;
		}

	}
