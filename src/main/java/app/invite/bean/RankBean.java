/*
 * Holds one integer rank through a public field and accessors.
 */
package app.invite.bean;

public class RankBean {

	public int rank;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
