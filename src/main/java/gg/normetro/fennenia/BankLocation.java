package gg.normetro.fennenia;

import java.util.List;

import lombok.Getter;

/**
 * Where the plugin banks and restores between fights.
 */
@Getter
public enum BankLocation
{
	FEROX_ENCLAVE(List.of(12344, 12600));

	private final List<Integer> regionIds;

	BankLocation(List<Integer> regionIds)
	{
		this.regionIds = regionIds;
	}
}
