package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

/**
 * The common reply of the case calls, read by Gson. Data is kept as text: the server sends it as a
 * string, which the screens parse again with org.json.
 */
public class VehicleResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Status = "";
	private String Data = "";

}
