package componente.calculos;

import componente.dao.Componente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Esta clase se encarga de ejecutar consultas SQL contra la BBDD.
 */
public class ConsultasNAOS {

	/**
	 * Every public method here closes the Connection it is given in its finally block. A caller
	 * must pass a connection it no longer needs and open a new one for each call.
	 */
	private static Log log = LogFactory.getLog(ConsultasNAOS.class);

	/**
	 * Devuelve el TX_GROUP. Se encarga de hacer la llamada a BBDD buscando en la
	 * tabla SDK_FILTERPROCESSED comprobando los campos TX_GROUP en el idTique, id
	 * del tique.
	 * 
	 * @param idtique
	 * @param conexion
	 * @return
	 * @throws Exception
	 */
	public String consultaNivelOrigen(final Long idtique, final Connection conexion, final String nivelN1, final String nivelN2)
			throws Exception {
		String resultado = "";
		// Rows are ordered by id_filter descending, so the first row comes from the latest filter
		// whose group equals either level. A null level never matches, because "tx_group = null"
		// is never true in SQL.
		String sql = "select F.TX_GROUP from SDK_FILTERPROCESSED f where f.NU_FKINCIDENT=? AND (f.tx_group = ? or f.tx_group = ?) "
				+ "order by id_filter desc";

		log.info("Muestra la query consultaNivelOrigen: " + sql);

		PreparedStatement stmtr = null;
		ResultSet rss = null;

		try {

			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idtique);
			stmtr.setString(2, nivelN1);
			stmtr.setString(3,nivelN2);

			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET
			if (rss.isBeforeFirst()) {
				rss.next();
				resultado = rss.getString("TX_GROUP");
			} else {
				resultado = "";
			}

		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS : " + e);
		} finally {
			// The statement is closed before the result set. Under JDBC, closing a Statement also
			// closes its ResultSet, and closing an already closed ResultSet has no effect, so the
			// later rss.close() does nothing.
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		return resultado;
	}

	/**
	 * Devuelve el identificador del componente o del elemento dependiendo del
	 * parametro, mediante la lectura del componente en el campo
	 * NU_FKCOMPONENTSERVICE o el elemento en el campo NU_FKVALUEELEMENTO en base a
	 * boolean componente.
	 * 
	 * @param idtique
	 * @param componente
	 * @param conexion
	 * @return
	 * @throws Exception
	 */
	public String consultaComponenteDeServicio(final Long idtique, final boolean componente, final Connection conexion)
			throws Exception {
		String resultado = "";
		String sql = "";

		// The alias chosen here must match the column name read in the loop below. true reads
		// nu_fkcomponentservice and false reads nu_fkvalueelemento.
		if (componente) {
			sql = "select i.nu_fkcomponentservice COMPONENTE from sdk_incident i where id_incident=?";
		} else {
			sql = "select i.nu_fkvalueelemento ELEMENTO from sdk_incident i where id_incident=?";
		}

		log.info("Muestra la query consultaComponenteDeServicio: " + sql);
		PreparedStatement stmtr = null;
		ResultSet rss = null;

		try {

			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idtique);

			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET
			while (rss.next()) {
				if (componente) {
					resultado = rss.getString("COMPONENTE");
				} else {
					resultado = rss.getString("ELEMENTO");
				}
			}

		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS : " + e);
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		return resultado;
	}

	/**
	 * Consulta a BBDD para obtener el codigo externo de la provincia del grupo
	 * federado asociado a la sede del tique. Realiza la consulta a la BBDD en las
	 * tablas CMDB_CI, CMDB_VALUE, CMDB_DEFATTRIBUTENAMECI, CMDB_DEFATTRIBUTE,
	 * SDK_QUARTERS.
	 * 
	 * @param idtique
	 * @param conexion
	 * @return resultado
	 */
	public String obtenerProvincia(final Long idtique, final Connection conexion) throws Exception {
		String resultado = "";
		// The CI is compared with "=" against a scalar subquery over the ticket's quarter. If that
		// subquery returns more than one row, the database raises an error, which is logged and
		// becomes "". A ticket with no quarter matches nothing and also gives "".
		String sql = "SELECT CV1.TX_VALUE VALOR_CODIGO_EXTERNO "
				+ "FROM CMDB_CI CC, CMDB_VALUE CV1, CMDB_DEFATTRIBUTENAMECI CDANC1, CMDB_DEFATTRIBUTE CDA1, CMDB_NAMECI CNC "
				+ "WHERE CC.NU_FKNAMECI=CNC.ID_NAMECI "
				+ "AND CV1.NU_FKCI =CC.ID_CI and "
				+ "CV1.NU_FKDEFATTRIBUTENAMECI=CDANC1.ID_DEFATTRIBUTENAMECI "
				+ "AND CDANC1.NU_FKDEFATTRIBUTE=CDA1.ID_DEFATTRIBUTE AND "
				+ "CDA1.TX_CODE ='DEF_ATR_PROVINCIA_LISTA' AND CNC.TX_NAME IN ('GRUPO_FEDERADO') "
				+ "AND CC.ID_CI = ( SELECT quarter.nu_fkci FROM sdk_incident incident "
				+ "INNER JOIN sdk_quarters quarter ON incident.NU_FKQUARTER  = quarter.ID_QUARTERS "
				+ "WHERE incident.ID_INCIDENT=?) ";
		ResultSet rss = null;
		
		log.info("Muestra la query obtenerProvincia: " + sql);
		PreparedStatement stmtr = null;

		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idtique);
			// If several provincia values exist for the CI, the last row read is returned.
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET
			while (rss.next()) {
				resultado = rss.getString("VALOR_CODIGO_EXTERNO");
			}

		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS : " + e);
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		return resultado;
	}

	/**
	 * Devuelve la lista de componentes de servicio del tique que son accesibles
	 * por los grupos del usuario de contacto.
	 * 
	 * @param incidentId      , ID del tique
	 * @param userContact     , Usuario de contacto del tique.
	 * @param conexion        , conexion para tener acceso a base de datos.
	 * @return listaComponentes , lista de componentes encontrados.
	 */
	public List<Componente> obtenerComponentesDeServicio(final Long incidentId, final String userContact,
			final Connection conexion) {
		List<Componente> listaComponentes = new ArrayList<Componente>();
		// incidentId is converted before the try block. A null value throws NullPointerException
		// here, before the finally block that closes the connection.
		String idIncidencia = Long.toString(incidentId);

		log.info("Id del tique: " + incidentId);
		log.info("Usuario de contacto del tique: " + userContact);
		// The INTERSECT keeps only COMPONENTE_SV_INF_CORP components that are both linked by
		// CODE_INCORPORADO_EN (not dropped) from the ticket's IT service and linked by
		// CODE_ACCESIBLE_POR to a group of the contact user whose name starts with 'AUCS'. Both
		// halves must select the same seven columns in the same order, and INTERSECT also removes
		// duplicate rows. ORDER BY 5 sorts on VALOR_NOMBRE, the fifth column, so adding or moving
		// columns changes the sort key.
		String sql = "SELECT CC.ID_CI CODIGO, CDA1.TX_CODE CODIGO_EXTERNO_SERVICIO, CV1.TX_VALUE VALOR_CODIGO_EXTERNO, CDA2.TX_CODE NOMBRE, CV2.TX_VALUE VALOR_NOMBRE,CDA3.TX_CODE DESCRIPCION,CV3.TX_VALUE VALOR_DESCRIPCION "+
        "FROM CMDB_CI CC,CMDB_VALUE CV1,CMDB_DEFATTRIBUTENAMECI CDANC1,CMDB_DEFATTRIBUTE CDA1,CMDB_VALUE CV2,CMDB_DEFATTRIBUTENAMECI CDANC2, CMDB_DEFATTRIBUTE CDA2,CMDB_VALUE CV3,CMDB_DEFATTRIBUTENAMECI CDANC3,CMDB_DEFATTRIBUTE CDA3,CMDB_NAMECI CNC "+
        "WHERE CC.NU_FKNAMECI=CNC.ID_NAMECI "+
        "AND CV1.NU_FKCI=CC.ID_CI AND CV1.NU_FKDEFATTRIBUTENAMECI=CDANC1.ID_DEFATTRIBUTENAMECI AND CDANC1.NU_FKDEFATTRIBUTE=CDA1.ID_DEFATTRIBUTE AND CDA1.TX_CODE='DEF_ATR_SV_CODIGO' "+
        "AND CV2.NU_FKCI=CC.ID_CI AND CV2.NU_FKDEFATTRIBUTENAMECI=CDANC2.ID_DEFATTRIBUTENAMECI AND CDANC2.NU_FKDEFATTRIBUTE=CDA2.ID_DEFATTRIBUTE AND CDA2.TX_CODE='DEF_ATR_SV_NOMBRE' "+
        "AND CV3.NU_FKCI=CC.ID_CI AND CV3.NU_FKDEFATTRIBUTENAMECI=CDANC3.ID_DEFATTRIBUTENAMECI AND\tCDANC3.NU_FKDEFATTRIBUTE=CDA3.ID_DEFATTRIBUTE AND CDA3.TX_CODE='DEF_ATR_SV_DESCRIPCION' "+
        "AND CNC.TX_NAME IN ('COMPONENTE_SV_INF_CORP') "+
        "AND CC.ID_CI in (SELECT nu_fkciend FROM cmdb_relationinstance where nu_fkrelation=(select id_relation from cmdb_relation where tx_code='CODE_INCORPORADO_EN') "+
        "and nu_fkciorigin=(select its.nu_fkci from sdk_itservice its where its.id_itservice=(select i.nu_fkitservice from sdk_incident i where i.id_incident=?)) and fh_dropdate is null) "+
        "INTERSECT SELECT CC.ID_CI CODIGO, CDA1.TX_CODE CODIGO_EXTERNO_SERVICIO,CV1.TX_VALUE VALOR_CODIGO_EXTERNO,CDA2.TX_CODE NOMBRE,CV2.TX_VALUE VALOR_NOMBRE, CDA3.TX_CODE DESCRIPCION,CV3.TX_VALUE VALOR_DESCRIPCION "+
        "FROM CMDB_CI CC,CMDB_VALUE CV1,CMDB_DEFATTRIBUTENAMECI CDANC1,\tCMDB_DEFATTRIBUTE CDA1, CMDB_VALUE CV2, CMDB_DEFATTRIBUTENAMECI CDANC2,CMDB_DEFATTRIBUTE CDA2,CMDB_VALUE CV3,CMDB_DEFATTRIBUTENAMECI CDANC3,CMDB_DEFATTRIBUTE CDA3,CMDB_NAMECI CNC "+
        "WHERE CC.NU_FKNAMECI=CNC.ID_NAMECI AND CV1.NU_FKCI=CC.ID_CI AND CV1.NU_FKDEFATTRIBUTENAMECI=CDANC1.ID_DEFATTRIBUTENAMECI AND CDANC1.NU_FKDEFATTRIBUTE=CDA1.ID_DEFATTRIBUTE AND CDA1.TX_CODE='DEF_ATR_SV_CODIGO' "+
        "AND CV2.NU_FKCI=CC.ID_CI AND CV2.NU_FKDEFATTRIBUTENAMECI=CDANC2.ID_DEFATTRIBUTENAMECI AND CDANC2.NU_FKDEFATTRIBUTE=CDA2.ID_DEFATTRIBUTE AND CDA2.TX_CODE='DEF_ATR_SV_NOMBRE' "+
        "AND CV3.NU_FKCI=CC.ID_CI AND CV3.NU_FKDEFATTRIBUTENAMECI=CDANC3.ID_DEFATTRIBUTENAMECI AND\tCDANC3.NU_FKDEFATTRIBUTE=CDA3.ID_DEFATTRIBUTE AND CDA3.TX_CODE='DEF_ATR_SV_DESCRIPCION' "+
        "AND CNC.TX_NAME IN ('COMPONENTE_SV_INF_CORP') "+
        "AND CC.ID_CI in (SELECT nu_fkciorigin FROM cmdb_relationinstance where nu_fkrelation=(select id_relation from cmdb_relation where tx_code='CODE_ACCESIBLE_POR') "+
        "and cmdb_relationinstance.nu_fkciend in (SELECT SG.NU_FKCI FROM SDK_USER SU, SDK_GROUP SG, SDK_USERGROUP SUG WHERE SU.ID_USER=SUG.NU_FKUSER AND SG.ID_GROUP=SUG.NU_FKGROUP AND SU.CD_USERID=? AND sg.tx_name like 'AUCS%'))"+
        "ORDER BY 5";
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		try {
			stmtr = conexion.prepareStatement(sql);
			// Bind order follows the SQL text. The first placeholder is the incident id, bound as
			// a string. The second is the user id compared with CD_USERID.
			stmtr.setString(1, idIncidencia);
			stmtr.setString(2, userContact);
			rss = stmtr.executeQuery();
			// Only the name is copied into each Componente. The list is never null; it is empty
			// when nothing matches or a SQLException occurs.
			while (rss.next()) {
				Componente componente = new Componente();
				componente.setNombre(rss.getString("VALOR_NOMBRE"));
				log.info(rss.getString("VALOR_NOMBRE"));
				listaComponentes.add(componente);
			}
		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS1 : " + e.getErrorCode());
			log.error("ERROR BASE DE DATOS2 : " + e.getMessage());
			log.error("ERROR BASE DE DATOS2 : " + e.getSQLState());
			log.error("ERROR BASE DE DATOS2 : " + e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		log.info("Tama\u00c3\u00b1o lista: " + listaComponentes.size());

		return listaComponentes;
	}

	/**
	 * Encomienta para un tique
	 * 
	 * @param idtique
	 * @param conexion
	 * @return
	 */
	public String encomiendaServicio(final Long idtique, final Connection conexion) {
		// resultado de la llamada a la BD
		String encomienda = "";
		// This query reads the value of one CMDB attribute code, DEF_ATR_SV_ENCOMIENDA, on the
		// service component of the ticket. If the ticket has no component, the subquery yields
		// null, no row matches, and "" is returned. The \r\n sequences are ordinary whitespace to
		// the SQL parser.
		String sql = "select TX_VALUE VALOR_ENCOMIENDA from cmdb_value dvalue\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTENAMECI DANC ON dvalue.NU_FKDEFATTRIBUTENAMECI = DANC.ID_DEFATTRIBUTENAMECI\r\n"
				+ "    INNER JOIN CMDB_CI CI ON CI.ID_CI = dvalue.NU_FKCI\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTE da ON DA.ID_DEFATTRIBUTE=DANC.NU_FKDEFATTRIBUTE\r\n"
				+ "    where nu_fkci = "
				+ "(select nu_fkcomponentservice from sdk_incident where id_incident = "
				+ "?)\r\n" + "    AND DA.TX_CODE='DEF_ATR_SV_ENCOMIENDA'";

		// ResultSet de la llamada a BBDD
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		log.info("nombreComponente: " + idtique);
		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idtique);
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET DE LA BD
			while (rss.next()) {
				encomienda = rss.getString("VALOR_ENCOMIENDA");
			}
		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS1 : " + e.getErrorCode());
			log.error("ERROR BASE DE DATOS2 : " + e.getMessage());
			log.error("ERROR BASE DE DATOS2 : " + e.getSQLState());
			log.error("ERROR BASE DE DATOS2 : " + e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
			} catch (SQLException e) {
				log.error("ERROR ACCEDIENDO AL ResultSet");
			} finally {
				try {
					if (stmtr != null) {
						stmtr.close();
					}
					if (conexion != null) {
						conexion.close();
					}
					if (rss != null) {
						rss.close();
					}
				} catch (Exception e) {
					log.error("Ha ocurrido un problema cerrando statement: " + e);
				}
			}

		}
		log.info("Encomienda: " + encomienda);
		return encomienda;
	}

	/**
	 * Componentes para un servicio
	 * 
	 * @param idtique
	 * @param conexion
	 * @return
	 */
	public String componentesServicio(final Long idtique, final Connection conexion) {
		// resultado de la llamada a la BD
		String codigoComponente = "";
		// Same lookup as encomiendaServicio, for attribute DEF_ATR_SV_CODIGO_INTERNO. The last row
		// wins, and "" is returned when nothing matches.
		String sql = "select TX_VALUE VALOR_CODIGOCOMPONENTE from cmdb_value dvalue\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTENAMECI DANC ON dvalue.NU_FKDEFATTRIBUTENAMECI = DANC.ID_DEFATTRIBUTENAMECI\r\n"
				+ "    INNER JOIN CMDB_CI CI ON CI.ID_CI = dvalue.NU_FKCI\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTE da ON DA.ID_DEFATTRIBUTE=DANC.NU_FKDEFATTRIBUTE\r\n"
				+ "    where nu_fkci = "
				+ "(select nu_fkcomponentservice from sdk_incident where id_incident = "
				+ "?)\r\n" + "    AND DA.TX_CODE='DEF_ATR_SV_CODIGO_INTERNO'";

		// ResultSet de la llamada a BBDD
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		log.info("nombreComponente: " + idtique);
		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idtique);
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET DE LA BD
			while (rss.next()) {
				codigoComponente = rss.getString("VALOR_CODIGOCOMPONENTE");
			}
		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS1 : " + e.getErrorCode());
			log.error("ERROR BASE DE DATOS2 : " + e.getMessage());
			log.error("ERROR BASE DE DATOS2 : " + e.getSQLState());
			log.error("ERROR BASE DE DATOS2 : " + e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		log.info("Codigo interno: " + codigoComponente);
		return codigoComponente;
	}

	/**
	 * Obtiene los emails para un grupo
	 * 
	 * @param idTique
	 * @param conexion
	 * @return
	 */
	public String obtenerEmailGrupo(final Long idTique, final Connection conexion) {
		// resultado de la llamada a la BD
		String emailGrupo = "";
		// MAX(gr.nu_fkci) picks one group CI among all groups attached to the ticket's filters:
		// the one with the highest CI id, not the one from the latest filter. GROUP BY collapses
		// repeated rows for that CI, attribute code and value.
		String sql = "SELECT CV1.TX_VALUE VALOR_CODIGO_EXTERNO "
				+ "FROM CMDB_CI CC, CMDB_VALUE CV1, CMDB_DEFATTRIBUTENAMECI CDANC1, CMDB_DEFATTRIBUTE CDA1, "
				+ "CMDB_NAMECI CNC " + "WHERE CC.NU_FKNAMECI=CNC.ID_NAMECI AND CV1.NU_FKCI =CC.ID_CI and "
				+ "CV1.NU_FKDEFATTRIBUTENAMECI=CDANC1.ID_DEFATTRIBUTENAMECI AND CDANC1.NU_FKDEFATTRIBUTE=CDA1.ID_DEFATTRIBUTE "
				+ "AND CDA1.TX_CODE ='DEF_ATR_EMAIL' AND CNC.TX_NAME IN ('GRUPO_ACTUACION') "
				+ "and CV1.NU_FKDEFATTRIBUTENAMECI=CDANC1.ID_DEFATTRIBUTENAMECI AND "
				+ "CDANC1.NU_FKDEFATTRIBUTE=CDA1.ID_DEFATTRIBUTE AND CC.ID_CI IN (select MAX(gr.nu_fkci) from sdk_filters fi,sdk_group gr where nu_fkincident=? "
				+ "and gr.id_group=fi.nu_fkgroup ) " + "GROUP BY CC.ID_CI, CDA1.TX_CODE, CV1.TX_VALUE";

		// ResultSet de la llamada a BBDD
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		log.info("idTique: " + idTique);
		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idTique);
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET DE LA BD
			while (rss.next()) {
				emailGrupo = rss.getString("VALOR_CODIGO_EXTERNO");
			}
		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS1 : " + e.getErrorCode());
			log.error("ERROR BASE DE DATOS2 : " + e.getMessage());
			log.error("ERROR BASE DE DATOS2 : " + e.getSQLState());
			log.error("ERROR BASE DE DATOS2 : " + e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		log.info("emailGrupo: " + emailGrupo);
		return emailGrupo;
	}

	/**
	 * Realiza la llamada a BBDD para poder obtener la descripcion del tique.
	 * 
	 * @param incidentId
	 * @param conexion
	 * @return
	 */
	public String obtenerDescripcionTique(final Long incidentId, final Connection conexion) {
		String descripcion = "";
		String sql = "SELECT ds_description DESCRIPCION FROM sdk_incident WHERE id_incident=?";

		// ResultSet de la llamada a BBDD
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		log.info("incidentId: " + incidentId);
		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, incidentId);
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET DE LA BD
			while (rss.next()) {
				descripcion = rss.getString("DESCRIPCION");
			}
		} catch (Exception e) {
			log.error(e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		log.info("Descripcion: " + descripcion);
		return descripcion;
	}

	/**
	 * Obtiene el valor maximo de evaluacion registrado en la fase de evaluacion
	 * del cambio del tique.
	 * 
	 * @param idIncidencia
	 * @param conexion
	 * @return
	 */
	public int numeroEntradasEvaluacion(final Long idIncidencia, final Connection conexion) {
		int numeroEntradas = 0;
		// MAX without GROUP BY always returns exactly one row. With no matching indicator the
		// value is NULL and getInt maps it to 0, so 0 means both "no evaluation" and a caught
		// error. The pattern has no wildcard, so LIKE acts as an exact match. The result is the
		// highest evaluation value, not a row count.
		String sql = "select max(nu_evaluationvalue) cantidad from sdk_indicator_incident where "
				+ "tx_phase like 'EVALUACION DEL CAMBIO' and nu_fkincident=?";

		// ResultSet de la llamada a BBDD
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		log.info("incidentId: " + idIncidencia);
		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idIncidencia);
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET DE LA BD
			while (rss.next()) {
				numeroEntradas = rss.getInt("cantidad");
			}
		} catch (Exception e) {
			log.error(e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		log.info("N\u00c3\u00bamero de entradas en Evaluaci\u00c3\u00b3n : " + numeroEntradas);
		return numeroEntradas;
	}

	/**
	 * Obtiene el email de la RFC para su componente de servicio.
	 * 
	 * @param idtique
	 * @param conexion
	 * @return
	 */
	public String emailsRFC(final Long idtique, final Connection conexion) {
		// resultado de la llamada a la BD
		String emailRFC = "";
		// Same lookup pattern, for attribute DEF_ATR_EMAIL_RFC. The last row wins, and "" is
		// returned when nothing matches or on a SQLException.
		String sql = "select TX_VALUE VALOR_EMAILRFC from cmdb_value dvalue\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTENAMECI DANC ON dvalue.NU_FKDEFATTRIBUTENAMECI = DANC.ID_DEFATTRIBUTENAMECI\r\n"
				+ "    INNER JOIN CMDB_CI CI ON CI.ID_CI = dvalue.NU_FKCI\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTE da ON DA.ID_DEFATTRIBUTE=DANC.NU_FKDEFATTRIBUTE\r\n"
				+ "    where nu_fkci = "
				+ "(select nu_fkcomponentservice from sdk_incident where id_incident = "
				+ "?)\r\n" + "    AND DA.TX_CODE='DEF_ATR_EMAIL_RFC'";

		// ResultSet de la llamada a BBDD
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		log.info("nombreComponente: " + idtique);
		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idtique);
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET DE LA BD
			while (rss.next()) {
				emailRFC = rss.getString("VALOR_EMAILRFC");
			}
		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS1 : " + e.getErrorCode());
			log.error("ERROR BASE DE DATOS2 : " + e.getMessage());
			log.error("ERROR BASE DE DATOS2 : " + e.getSQLState());
			log.error("ERROR BASE DE DATOS2 : " + e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		log.info("Emails RFC: " + emailRFC);
		return emailRFC;
	}

	/**
	 * Obtiene el email de la PIR para su componente de servicio.
	 * 
	 * @param idtique
	 * @param conexion
	 * @return
	 */
	public String emailsPIR(final Long idtique, final Connection conexion) {
		// resultado de la llamada a la BD
		String emailPIR = "";
		// Same lookup pattern, for attribute DEF_ATR_EMAIL_PIR. The last row wins, and "" is
		// returned when nothing matches or on a SQLException.
		String sql = "select TX_VALUE VALOR_EMAILPIR from cmdb_value dvalue\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTENAMECI DANC ON dvalue.NU_FKDEFATTRIBUTENAMECI = DANC.ID_DEFATTRIBUTENAMECI\r\n"
				+ "    INNER JOIN CMDB_CI CI ON CI.ID_CI = dvalue.NU_FKCI\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTE da ON DA.ID_DEFATTRIBUTE=DANC.NU_FKDEFATTRIBUTE\r\n"
				+ "    where nu_fkci = "
				+ "(select nu_fkcomponentservice from sdk_incident where id_incident = "
				+ "?)\r\n" + "    AND DA.TX_CODE='DEF_ATR_EMAIL_PIR'";

		// ResultSet de la llamada a BBDD
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		log.info("nombreComponente: " + idtique);
		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idtique);
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET DE LA BD
			while (rss.next()) {
				emailPIR = rss.getString("VALOR_EMAILPIR");
			}
		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS1 : " + e.getErrorCode());
			log.error("ERROR BASE DE DATOS2 : " + e.getMessage());
			log.error("ERROR BASE DE DATOS2 : " + e.getSQLState());
			log.error("ERROR BASE DE DATOS2 : " + e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		log.info("Emails PIR: " + emailPIR);
		return emailPIR;
	}

	/**
	 * Obtiene los telefonos de vigilancia para el componente de servicio.
	 * 
	 * @param idtique
	 * @param conexion
	 * @return
	 */
	public String telefonosVigilancia(final Long idtique, final Connection conexion) {
		// resultado de la llamada a la BD
		String telefonosVigilancia = "";
		// Same lookup pattern, for attribute DEF_ATR_SV_VIGILANCIA. The last row wins, and "" is
		// returned when nothing matches or on a SQLException.
		String sql = "select TX_VALUE VALOR_VIGILANCIA from cmdb_value dvalue\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTENAMECI DANC ON dvalue.NU_FKDEFATTRIBUTENAMECI = DANC.ID_DEFATTRIBUTENAMECI\r\n"
				+ "    INNER JOIN CMDB_CI CI ON CI.ID_CI = dvalue.NU_FKCI\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTE da ON DA.ID_DEFATTRIBUTE=DANC.NU_FKDEFATTRIBUTE\r\n"
				+ "    where nu_fkci = "
				+ "(select nu_fkcomponentservice from sdk_incident where id_incident = "
				+ "?)\r\n" + "    AND DA.TX_CODE='DEF_ATR_SV_VIGILANCIA'";

		// ResultSet de la llamada a BBDD
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		log.info("nombreComponente: " + idtique);
		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idtique);
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET DE LA BD
			while (rss.next()) {
				telefonosVigilancia = rss.getString("VALOR_VIGILANCIA");
			}
		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS1 : " + e.getErrorCode());
			log.error("ERROR BASE DE DATOS2 : " + e.getMessage());
			log.error("ERROR BASE DE DATOS2 : " + e.getSQLState());
			log.error("ERROR BASE DE DATOS2 : " + e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		log.info("Telefonos VIGILANCIA: " + telefonosVigilancia);
		return telefonosVigilancia;
	}
	
	/**
	 * Obtiene los telefonos del componente para el componente de servicio.
	 * 
	 * @param idtique
	 * @param conexion
	 * @return
	 */
	public String telefonoComponente(final Long idtique, final Connection conexion) {
		// resultado de la llamada a la BD
		String telefonoComponente = "";
		// Same lookup pattern, for attribute DEF_ATR_SV_TELEFONOS. The last row wins, and "" is
		// returned when nothing matches or on a SQLException.
		String sql = "select TX_VALUE VALOR_TELEFONOS from cmdb_value dvalue\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTENAMECI DANC ON dvalue.NU_FKDEFATTRIBUTENAMECI = DANC.ID_DEFATTRIBUTENAMECI\r\n"
				+ "    INNER JOIN CMDB_CI CI ON CI.ID_CI = dvalue.NU_FKCI\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTE da ON DA.ID_DEFATTRIBUTE=DANC.NU_FKDEFATTRIBUTE\r\n"
				+ "    where nu_fkci = "
				+ "(select nu_fkcomponentservice from sdk_incident where id_incident = "
				+ "?)\r\n" + "    AND DA.TX_CODE='DEF_ATR_SV_TELEFONOS'";

		// ResultSet de la llamada a BBDD
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		log.info("nombreComponente: " + idtique);
		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idtique);
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET DE LA BD
			while (rss.next()) {
				telefonoComponente = rss.getString("VALOR_TELEFONOS");
			}
		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS1 : " + e.getErrorCode());
			log.error("ERROR BASE DE DATOS2 : " + e.getMessage());
			log.error("ERROR BASE DE DATOS2 : " + e.getSQLState());
			log.error("ERROR BASE DE DATOS2 : " + e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		log.info("Telefonos VIGILANCIA: " + telefonoComponente);
		return telefonoComponente;
	}
	
	/**
	 * Obtiene el horario para un componente de servicio.
	 * 
	 * @param idtique
	 * @param conexion
	 * @return
	 */
	public String horarioComponente(final Long idtique, final Connection conexion) {
		// resultado de la llamada a la BD
		String horario = "";
		// Same lookup pattern, for attribute DEF_ATR_HORARIO_COMP_SERV. The last row wins, and ""
		// is returned when nothing matches or on a SQLException.
		String sql = "select TX_VALUE VALOR_HORARIO from cmdb_value dvalue\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTENAMECI DANC ON dvalue.NU_FKDEFATTRIBUTENAMECI = DANC.ID_DEFATTRIBUTENAMECI\r\n"
				+ "    INNER JOIN CMDB_CI CI ON CI.ID_CI = dvalue.NU_FKCI\r\n"
				+ "    INNER JOIN CMDB_DEFATTRIBUTE da ON DA.ID_DEFATTRIBUTE=DANC.NU_FKDEFATTRIBUTE\r\n"
				+ "    where nu_fkci = "
				+ "(select nu_fkcomponentservice from sdk_incident where id_incident = "
				+ "?)\r\n" + "    AND DA.TX_CODE='DEF_ATR_HORARIO_COMP_SERV'";

		// ResultSet de la llamada a BBDD
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		log.info("nombreComponente: " + idtique);
		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idtique);
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET DE LA BD
			while (rss.next()) {
				horario = rss.getString("VALOR_HORARIO");
			}
		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS1 : " + e.getErrorCode());
			log.error("ERROR BASE DE DATOS2 : " + e.getMessage());
			log.error("ERROR BASE DE DATOS2 : " + e.getSQLState());
			log.error("ERROR BASE DE DATOS2 : " + e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		log.info("Telefonos VIGILANCIA: " + horario);
		return horario;
	}
	
	/**
	 * Obtiene la criticidad de un servicio.
	 * 
	 * @param idtique
	 * @param conexion
	 * @return
	 */
	public String criticidad(final Long idtique, final Connection conexion) {
		// resultado de la llamada a la BD
		String criticidad = "";
		// Same lookup pattern, for attribute DEF_ATR_CRITICIDAD. The last row wins, and "" is
		// returned when nothing matches or on a SQLException.
		String sql = "select TX_VALUE VALOR_CRITICIDAD from cmdb_value dvalue "
				+ "INNER JOIN CMDB_DEFATTRIBUTENAMECI DANC ON dvalue.NU_FKDEFATTRIBUTENAMECI = DANC.ID_DEFATTRIBUTENAMECI "
				+ "INNER JOIN CMDB_CI CI ON CI.ID_CI = dvalue.NU_FKCI "
				+ "INNER JOIN CMDB_DEFATTRIBUTE da ON DA.ID_DEFATTRIBUTE=DANC.NU_FKDEFATTRIBUTE "
				+ "where nu_fkci = (select nu_fkcomponentservice from sdk_incident where id_incident = ?) "
				+ "AND DA.TX_CODE='DEF_ATR_CRITICIDAD'";

		// ResultSet de la llamada a BBDD
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		log.info("nombreComponente: " + idtique);
		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idtique);
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET DE LA BD
			while (rss.next()) {
				criticidad = rss.getString("VALOR_CRITICIDAD");
			}
		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS1 : " + e.getErrorCode());
			log.error("ERROR BASE DE DATOS2 : " + e.getMessage());
			log.error("ERROR BASE DE DATOS2 : " + e.getSQLState());
			log.error("ERROR BASE DE DATOS2 : " + e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		log.info("Criticidad: " + criticidad);
		return criticidad;
	}
	
	/**
	 * Obtiene el componente asociado al tique
	 * 
	 * @param idTique
	 * @param conexion
	 * @return
	 */
	public String componenteTique(final Long idTique, final Connection conexion) {
		// resultado de la llamada a la BD
		String componente = "";
		// A name is returned only if the ticket's component is of type COMPONENTE_SV_INF_CORP, is
		// not dropped, and is the end of a CODE_FORMADO_POR relation from some IT service. A
		// component reached from several services yields one row per service, and the loop keeps
		// the last one.
		String sql = "SELECT V.TX_VALUE COMPONENTE FROM CMDB_DEFATTRIBUTE DA INNER JOIN CMDB_DEFATTRIBUTENAMECI DANC ON DA.ID_DEFATTRIBUTE=DANC.NU_FKDEFATTRIBUTE INNER JOIN CMDB_NAMECI NC ON NC.ID_NAMECI = DANC.NU_FKNAMECI INNER JOIN CMDB_VALUE V ON V.NU_FKDEFATTRIBUTENAMECI=DANC.ID_DEFATTRIBUTENAMECI INNER JOIN CMDB_CI CI ON CI.ID_CI = V.NU_FKCI INNER JOIN CMDB_RELATIONINSTANCE RI ON RI.NU_FKCIEND=V.NU_FKCI INNER JOIN CMDB_RELATION R ON R.ID_RELATION = RI.NU_FKRELATION INNER JOIN SDK_ITSERVICE ITS ON ITS.NU_FKCI = RI.NU_FKCIORIGIN WHERE  NC.TX_NAME='COMPONENTE_SV_INF_CORP' AND DA.TX_CODE='DEF_ATR_SV_NOMBRE' AND R.TX_CODE='CODE_FORMADO_POR' AND CI.FH_DROPDATE IS NULL AND CI.ID_CI=(select NU_FKCOMPONENTSERVICE from SDK_INCIDENT where ID_INCIDENT = ?)";

		// ResultSet de la llamada a BBDD
		PreparedStatement stmtr = null;
		ResultSet rss = null;
		log.info("nombreComponente: " + idTique);
		try {
			stmtr = conexion.prepareStatement(sql);
			stmtr.setLong(1, idTique);
			rss = stmtr.executeQuery();

			// LEO LA INFORMACION RECUPERADA EN EL RESULTSET DE LA BD
			while (rss.next()) {
				componente = rss.getString("COMPONENTE");
			}
		} catch (SQLException e) {
			log.error("ERROR ACCEDIENDO A LA BASE DE DATOS : " + sql);
			log.error("ERROR BASE DE DATOS1 : " + e.getErrorCode());
			log.error("ERROR BASE DE DATOS2 : " + e.getMessage());
			log.error("ERROR BASE DE DATOS2 : " + e.getSQLState());
			log.error("ERROR BASE DE DATOS2 : " + e.toString());
		} finally {
			try {
				if (stmtr != null) {
					stmtr.close();
				}
				if (conexion != null) {
					conexion.close();
				}
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				log.error("Ha ocurrido un problema cerrando statement: " + e);
			}
		}
		log.info("Componente: " + componente);
		return componente;
	}

}
