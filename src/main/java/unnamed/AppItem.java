package unnamed;

/**
 * One app of the feed: its link, its name (the feed's acc_link), its icon and its install image.
 */
public class AppItem {

	private String adLink;
	private String accLink;
	private String iconUrl;
	private String installUrl;

	public String getLink() {
		return adLink;
	}

	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}

	public String getName() {
		return accLink;
	}

	public void setAccLink(String accLink) {
		this.accLink = accLink;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getInstallUrl() {
		return installUrl;
	}

	public void setInstallUrl(String installUrl) {
		this.installUrl = installUrl;
	}
}
