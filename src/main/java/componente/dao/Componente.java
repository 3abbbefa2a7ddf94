package componente.dao;

/**
 * Componente de servicio de un tique, tal como lo devuelve
 * ConsultasNAOS.obtenerComponentesDeServicio.
 */
public class Componente {

	/**
	 * Nombre del componente (valor del atributo DEF_ATR_SV_NOMBRE).
	 */
	private String nombre;

	/**
	 * Devuelve el nombre del componente.
	 * 
	 * @return nombre
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * Asigna el nombre del componente.
	 * 
	 * @param nombre
	 */
	public void setNombre(final String nombre) {
		this.nombre = nombre;
	}
}
