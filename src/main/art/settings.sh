#!/bin/bash
# Placeholders for settings, prefix name, microphone, info and the folder picker (see lib.sh).
. "$(dirname "$0")/lib.sh"
shape btn_on_trash '#388E3C' ON 48 bar
shape btn_off_trash '#9E9E9E' OFF 48 bar
shape ic_recording_file_type '#1976D2' MP3 48 square
shape ic_recording_file_type_wav '#7B1FA2' WAV 48 square
shape ic_change_color '#FFB300' LIGHT 48
shape ic_change_color_dark '#455A64' DARK 48
shape ic_folder '#F9A825' '' 32 square
shape ic_internal_storage '#0288D1' '' 32 square
shape ic_sd_card '#00897B' SD 32 square
shape ic_add_folder '#43A047' '+' 32
shape ic_delete_folder '#E53935' DEL 32
shape ic_back_settings '#607D8B' '<' 40
